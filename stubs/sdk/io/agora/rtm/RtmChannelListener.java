// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

import java.util.List;

/** Events of a joined channel, on the main thread. */
public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    /**
     * This stub never calls this method, since it keeps no channel attributes.
     */
    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
