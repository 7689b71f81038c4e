package co.valmera.app.ui.common.videostore.genericfilters.allfilters

import co.valmera.app.data.model.base.NameId
import co.valmera.app.ui.base.MvpView

/**
 *  FiltersView for FiltersPresenter<v : FiltersView> : MvpPresenter<V> to interact with
 * */

interface FiltersView : MvpView {
    /**
     * refresh tells the view to replace its items rather than add the new page after them.
     */
    fun showFilters(refresh: Boolean, list: ArrayList<NameId>)
}
