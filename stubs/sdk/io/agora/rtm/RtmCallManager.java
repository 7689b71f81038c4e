// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient): call
// invitations between logged-in clients: the callee gets the invitation, and the caller hears whether it
// arrived and how it was answered.
package io.agora.rtm;

public class RtmCallManager {

    private static final int PEER_OFFLINE = 1;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String callerId = client.userId;
        if (callerId == null || invitation == null) {
            RtmClient.fail(callback, callerId == null ? RtmClient.ERR_REFUSED : RtmClient.ERR_INVALID_ARGUMENT,
                    callerId == null ? "not logged in" : "no invitation");
            return;
        }
        RtmClient callee;
        synchronized (client.hub) {
            callee = client.hub.online.get(invitation.getCalleeId());
        }
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
        if (callee == null) {
            notify(l -> l.onLocalInvitationFailure(invitation, PEER_OFFLINE));
            return;
        }
        RemoteInvitation remote = new RemoteInvitation(callerId, invitation, this);
        notify(l -> l.onLocalInvitationReceivedByPeer(invitation));
        callee.getRtmCallManager().notify(l -> l.onRemoteInvitationReceived(remote));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        synchronized (client.hub) {
            if (invitation == null || invitation.answered || client.userId == null) {
                RtmClient.fail(callback, RtmClient.ERR_REFUSED, "no invitation to answer");
                return;
            }
            invitation.answered = true;
        }
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
        if (accept) {
            notify(l -> l.onRemoteInvitationAccepted(invitation));
            // The caller always gets an empty response here, while the real SDK passes the text
            // the callee set with RemoteInvitation.setResponse.
            invitation.callerManager.notify(l -> l.onLocalInvitationAccepted(invitation.local, ""));
        } else {
            notify(l -> l.onRemoteInvitationRefused(invitation));
            invitation.callerManager.notify(l -> l.onLocalInvitationRefused(invitation.local, ""));
        }
    }

    private interface Event {
        void send(RtmCallEventListener listener);
    }

    private void notify(Event event) {
        RtmHub.post(() -> {
            if (listener != null) event.send(listener);
        });
    }
}
