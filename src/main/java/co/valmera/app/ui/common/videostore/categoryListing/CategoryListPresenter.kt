/*
 * Presenter contract for a category list that loads the categories under a parent id.
 */
package co.valmera.app.ui.common.videostore.categoryListing

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface CategoryListPresenter<V : MvpView> : MvpPresenter<V> {

    fun fetchCategory(parentId: Int)
}
