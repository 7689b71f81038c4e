package co.valmera.app.ui.common.chatV2.createGroup

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

import java.util.ArrayList

/**
 * Contract for group creation and group info: paged participant search, loading state, member
 * removal, renaming, reply permissions and creating the group.
 */
interface CreateGroupMvpPresenter<V : MvpView> : MvpPresenter<V> {
    fun setLoading(loading: Boolean)
    fun getLoading(): Boolean
    fun getHasMore(): Boolean
    fun searchParticipants(toClear: Boolean, conversationId: Int, search: String)
    fun removeParticipant(conversationId: Int, participantId: Int)
    fun updateGroupName(conversationId: Int, name: String)
    fun switchReplyStatus(conversationId: Int, participantId: Int, replyStatus: Int)
    fun createGroup(type: Int, conversaionName: String, list: ArrayList<Int>)

    /** Groups that students and parents make are sent with their own conversation source. */
    fun shouldAddConversationSource(): Boolean = !isTutor()

    // The names the group screen calls.
    fun fetchParticipants(toClear: Boolean, conversationId: Int, search: String) = searchParticipants(toClear, conversationId, search)
    fun createConversation(type: Int, name: String, list: ArrayList<Int>) = createGroup(type, name, list)
    fun updateReplyPermission(conversationId: Int, participantId: Int, replyStatus: Int) = switchReplyStatus(conversationId, participantId, replyStatus)
    val isLoading: Boolean get() = getLoading()
    val hasMorePages: Boolean get() = getHasMore()
}
