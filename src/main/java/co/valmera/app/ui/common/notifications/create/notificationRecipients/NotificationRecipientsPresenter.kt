/*
 * Presenter contract for the recipients screen, with one call that starts the load. The result
 * reaches the view.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

/**
 * Loads the groups a notification can go to: app-download groups, batches and courses.
 */
interface NotificationRecipientsPresenter<V : MvpView> : MvpPresenter<V> {
    fun loadRecipients()
}
