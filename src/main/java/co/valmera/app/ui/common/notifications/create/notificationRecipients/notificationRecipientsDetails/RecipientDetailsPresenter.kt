/*
 * Contract the activity uses to request the recipient list of a given type.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface RecipientDetailsPresenter<V : MvpView> : MvpPresenter<V> {
    fun loadRecipients(type: String)
}
