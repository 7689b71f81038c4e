package co.valmera.app.ui.common.chatV2.createGroup

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

/**
 * Contract for group creation: loading state, messages, participant counts and the checks done
 * before creating a group or adding members.
 */
interface CreateGroupMvpPresenter<V : MvpView> : MvpPresenter<V> {
    fun setLoading(loading: Boolean)
    fun showMessage(messageType: Int, message: String)
    fun setSelectedCount(selectedCount: Int, batchParticipantCount: Int)
    /**
     * Argument order differs from setSelectedCount: here the batch count comes first.
     */
    fun updateCounts(batchParticipantCount: Int, selectedCount: Int, maxParticipantsCount: Int)
    fun onStatusChanged(state: Boolean, contentCodeIndex: Int, status: String?)
    fun canCreateGroup(): Boolean
    fun canAddMembers(): Boolean
    fun onParticipantsAdded(id: Int, idType: String?, selectedParticipantsList: ArrayList<Int>)
}
