/*
 * Presenter contract for NotificationLandingActivity: the role checks decide its fallback screen,
 * and trackNotification receives the raw payload string before any routing.
 */
package co.valmera.app.ui.common.deeplink

import co.valmera.app.ui.base.MvpPresenter

interface NotificationLandingMvpPresenter<V : NotificationLandingView> : MvpPresenter<V>	{

    override fun isTutor(): Boolean
    override fun isStudent(): Boolean
    override fun isParent(): Boolean
    fun trackNotification(eventMetaStringifiedObj: String)
}
