/*
 * Callbacks the group presenter drives on the screen: showing a participant page, reporting a
 * created conversation or new name, and asking for a list reload.
 */
package co.valmera.app.ui.common.chatV2.createGroup

import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.ParticipantsResponseModel
import co.valmera.app.ui.base.MvpView

import java.util.ArrayList

interface CreateGroupView: MvpView {
    fun showParticipants(
        response: ParticipantsResponseModel,
        toClear: Boolean,
        participants: ArrayList<ChatUser>
    )
    fun onConversationCreated(conversationId: Int)
    fun onGroupNameUpdated(name: String)
    fun refreshParticipants()

}
