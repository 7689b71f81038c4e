/*
 * Presenter contract for the detail screen: deleting one notification by its id.
 */
package co.valmera.app.ui.common.notifications.details

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface NotificationDetailPresenter<V:MvpView> : MvpPresenter<V> {
    fun deleteNotification(id:Int)
}
