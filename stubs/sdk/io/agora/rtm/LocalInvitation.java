// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** An invitation this client sends to a callee, with a text for the callee. */
public class LocalInvitation {
    private final String calleeId;
    private String content;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
