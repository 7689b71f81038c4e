/*
 * View for the recipients screen. showRecipients receives the whole non-null model from one load.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients

import co.valmera.app.data.model.notifications.NotificationRecipientsModel
import co.valmera.app.ui.base.MvpView

interface NotificationRecipientsView : MvpView {
    fun showRecipients(notificationRecipientsModel: NotificationRecipientsModel)
}
