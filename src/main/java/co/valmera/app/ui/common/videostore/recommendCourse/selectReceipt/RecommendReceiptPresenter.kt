/*
 * Defines the recipient picker's presenter contract: fetching filters, loading users page by page
 * with search and filters, and the loading-state checks that gate paging.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface RecommendReceiptPresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchFilters()
    fun loadUsers(isRefresh: Boolean, type: Int, s: String, filters: HashMap<String, String>)
    fun setSearchLoading(boolean: Boolean)
    fun hasNextPage(): Boolean
    fun isLoading(): Boolean
}
