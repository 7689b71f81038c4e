/*
 * Maps the room list's taps to chat manager calls by uid.
 */
package co.valmera.app.ui.live.ui.room

import co.valmera.app.ui.live.RtmChatManager

/** The tutor's answers to raise-hand requests in the room list, sent through the chat manager. */
class ParticipantClickHandler {

    fun onAccept(uid: String) {
        // Accept and refuse do nothing when no invitation is stored for the uid.
        RtmChatManager.getInstance().getRemoteInvitations()[uid]?.let { RtmChatManager.getInstance().acceptRequest(it) }
    }

    fun onRefuse(uid: String) {
        RtmChatManager.getInstance().getRemoteInvitations()[uid]?.let { RtmChatManager.getInstance().refuseRequest(it) }
    }

    fun onEnd(uid: String) {
        // Sent whether or not an invitation is stored.
        RtmChatManager.getInstance().sendEndRaiseHand(uid)
    }
}
