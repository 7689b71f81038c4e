/*
 * View side of the notification list: it receives a page, its reset flag and the scheduled count
 * from the response.
 */
package co.valmera.app.ui.common.notifications.recieve

import co.valmera.app.data.model.notifications.NotificationResponseModel
import co.valmera.app.ui.base.MvpView

interface ReceiveView : MvpView {
    /** reset is true for a first page, which replaces the list. */
    fun showNotifications(notifications: ArrayList<NotificationResponseModel.NotificationData>, reset: Boolean, scheduledCount: Int)
}
