/*
 * View contract that receives the landing response, which may be null, for display.
 */
package co.valmera.app.ui.common.notifications.landing

import co.valmera.app.data.model.notifications.landing.LandingScreenResponseModel
import co.valmera.app.ui.base.MvpView

interface LandingView : MvpView {
    fun showLandingData(response: LandingScreenResponseModel?)
}
