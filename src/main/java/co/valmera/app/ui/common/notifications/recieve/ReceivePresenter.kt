/*
 * Declares what the notification list needs from its presenter: page loads with a reset flag,
 * marking an item read, and the paging state that decides when more pages load.
 */
package co.valmera.app.ui.common.notifications.recieve

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

/**
 * Pages one tab of the notification panel (RECEIVED, SENT or SCHEDULED) and marks a received
 * notification read.
 */
interface ReceivePresenter<V : MvpView> : MvpPresenter<V> {
    fun loadNotifications(type: String, reset: Boolean)
    fun markRead(notificationId: Int)
    fun hasMore(): Boolean
    fun isLoadingPage(): Boolean
}
