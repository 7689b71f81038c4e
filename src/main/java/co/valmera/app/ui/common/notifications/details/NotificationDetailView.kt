/*
 * Callbacks the detail presenter uses to report a delete's success or refusal.
 */
package co.valmera.app.ui.common.notifications.details

import co.valmera.app.ui.base.MvpView

interface NotificationDetailView : MvpView {
    fun onNotificationDeleted()
    fun onDeleteFailed()
}
