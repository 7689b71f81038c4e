// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** Events of call invitations sent (local) and received (remote), on the main thread. */
public interface RtmCallEventListener {
    void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);

    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    /** errorCode 1: the callee isn't logged in. */
    void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode);

    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation);

    void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode);
}
