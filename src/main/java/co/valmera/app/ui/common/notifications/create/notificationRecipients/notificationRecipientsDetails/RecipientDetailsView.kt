/*
 * Callback through which the presenter delivers the loaded recipients along with the requested
 * type, so the view can pick the matching list.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails

import co.valmera.app.data.model.notifications.NotificationRecipientsModel
import co.valmera.app.ui.base.MvpView

interface RecipientDetailsView : MvpView {
    fun showRecipients(recipients: NotificationRecipientsModel, type: String)

}
