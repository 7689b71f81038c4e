// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** An invitation this client received from a caller, with the caller's text. */
public class RemoteInvitation {
    private final String callerId;
    private final String content;
    final LocalInvitation local;
    final RtmCallManager callerManager;
    boolean answered;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager callerManager) {
        this.callerId = callerId;
        this.content = local.getContent();
        this.local = local;
        this.callerManager = callerManager;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }
}
