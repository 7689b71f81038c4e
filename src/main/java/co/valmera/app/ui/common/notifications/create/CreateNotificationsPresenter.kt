/*
 * The create-notification screen's view hands this presenter the notification's JSON text, either
 * alone or with an id, and the message text and type to count.
 */
package co.valmera.app.ui.common.notifications.create

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView
import java.util.Calendar

/**
 * Sends a new custom notification or saves an edited one (the request is the JSON text that the
 * screen builds), and counts the SMS units of its text.
 */
interface CreateNotificationsPresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchSmsCount(text: String, type: String)
    fun createNotification(json: String)
    fun editNotification(json: String, notificationId: Int)
    /** Whether a schedule time has already passed. */
    fun isTimeBeforeCurrent(calendar: Calendar): Boolean
}
