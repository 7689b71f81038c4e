/*
 * Declares what the broadcast screen's presenter must do: report a participant count and send one
 * message to a selection of recipients, on top of the base and batch presenter contracts.
 */
package co.valmera.app.ui.common.chatV2.createBroadcast

import co.valmera.app.data.model.chat.Message
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.ui.base.BaseMvpPresenter
import co.valmera.app.ui.base.BatchMvpPresenter
import co.valmera.app.ui.base.MvpView

interface CreateBroadcastPresenter<V : MvpView> : BaseMvpPresenter<V>, BatchMvpPresenter<V> {

    fun getParticipantCount(): Int

    /**
     * Receives the chosen ids by kind, the selected and unselected users, the all-selected flag
     * and the attachment type for a single message.
     */
    fun sendBroadcast(
        courseIds: ArrayList<Int>,
        batchIds: ArrayList<Int>,
        userIds: ArrayList<Int>,
        appDownloadsIds: ArrayList<Int>,
        selectedList: ArrayList<ChatUser>,
        unselectedList: ArrayList<ChatUser>,
        isAllSelected: Boolean, message: Message, attachmentType: String
    )
}
