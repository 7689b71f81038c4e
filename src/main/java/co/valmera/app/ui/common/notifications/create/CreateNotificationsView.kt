/*
 * View side of the create-notification screen. Beyond MvpView, it only receives the SMS count
 * model, which may be null.
 */
package co.valmera.app.ui.common.notifications.create

import co.valmera.app.data.model.sms.SmsCountDetailModel
import co.valmera.app.ui.base.MvpView

interface CreateNotificationsView : MvpView {
    /** The SMS units the notification's text takes. */
    fun showSmsCount(model: SmsCountDetailModel?)
}
