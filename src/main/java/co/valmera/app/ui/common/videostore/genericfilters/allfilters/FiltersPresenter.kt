/*
 * Presenter contract for paged option loading by type id and search text, plus loading and
 * more-pages state.
 */
package co.valmera.app.ui.common.videostore.genericfilters.allfilters

import co.valmera.app.ui.base.MvpPresenter

/**
 *  Presenter<v : FiltersView> interacts with View ie. FiltersView
 * */

interface FiltersPresenter<V : FiltersView> : MvpPresenter<V> {
    fun loadFilters(refresh: Boolean, searchString: String?, typeId: Int?)
    fun canLoadMore(): Boolean
    fun isLoading(): Boolean
}
