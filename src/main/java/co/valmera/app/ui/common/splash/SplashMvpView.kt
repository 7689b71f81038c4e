/*
 * The callbacks the splash presenter needs. openLoginActivity defaults loginType to 0, so callers
 * may omit it.
 */
package co.valmera.app.ui.common.splash

import co.valmera.app.data.model.splash.OrgSettingsResponse
import co.valmera.app.ui.base.MvpView

interface SplashMvpView : MvpView {
    fun onOrgSettingsLoaded(settings: OrgSettingsResponse.OrgSettings?)
    fun openLoginActivity(loginType: Int = 0)
    fun getDeviceCountry(): String
    fun getTimeZoneId(): String
}
