/*
 * The presenter contract for the splash screen: fetching org settings, checking login state, and
 * storing UTM campaign data.
 */
package co.valmera.app.ui.common.splash

import co.valmera.app.data.model.utm.UtmModel
import co.valmera.app.ui.base.MvpPresenter

interface SplashMvpPresenter<V : SplashMvpView> : MvpPresenter<V> {
    fun fetchOrgSettings(orgId: Int, orgCode: String)
    fun isUserLoggedIn(): Boolean
    fun saveUtmModel(model: UtmModel, referrer: String)
}
