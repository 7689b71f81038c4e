/*
 * Presenter contract for a view that loads and shows landing data.
 */
package co.valmera.app.ui.common.notifications.landing

import co.valmera.app.ui.base.MvpPresenter

interface LandingMvpPresenter <V : LandingView> : MvpPresenter<V> {
    fun fetchLandingData()
}
