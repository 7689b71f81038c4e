// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient): one client's
// handle on a channel: join and leave it, list its members and send messages to the other members.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RtmChannel {

    final RtmClient client;
    private final String channelId;
    private RtmChannelListener listener;
    private String memberId;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (client.hub) {
            if (client.userId == null || memberId != null) {
                RtmClient.fail(callback, RtmClient.ERR_REFUSED, client.userId == null ? "not logged in" : "already joined");
                return;
            }
            others = client.hub.members(channelId);
            LinkedHashMap<String, RtmChannel> joined = client.hub.channels.get(channelId);
            if (joined == null) {
                joined = new LinkedHashMap<>();
                client.hub.channels.put(channelId, joined);
            }
            memberId = client.userId;
            joined.put(memberId, this);
        }
        RtmChannelMember me = new RtmChannelMember(memberId, channelId);
        int count = others.size() + 1;
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
        for (RtmChannel other : others) other.deliver(l -> l.onMemberJoined(me));
        for (RtmChannel member : client.hub.members(channelId)) member.deliver(l -> l.onMemberCountUpdated(count));
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        RtmChannelMember me;
        synchronized (client.hub) {
            if (memberId == null) {
                RtmClient.fail(callback, RtmClient.ERR_REFUSED, "not in the channel");
                return;
            }
            LinkedHashMap<String, RtmChannel> joined = client.hub.channels.get(channelId);
            joined.remove(memberId);
            if (joined.isEmpty()) client.hub.channels.remove(channelId);
            me = new RtmChannelMember(memberId, channelId);
            memberId = null;
            others = client.hub.members(channelId);
        }
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
        for (RtmChannel other : others) {
            other.deliver(l -> l.onMemberLeft(me));
            other.deliver(l -> l.onMemberCountUpdated(others.size()));
        }
    }

    /** Drops the listener; the channel object is not used after this. */
    public void release() {
        if (memberId != null) leave(null);
        listener = null;
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (memberId == null) {
            RtmClient.fail(callback, RtmClient.ERR_REFUSED, "not in the channel");
            return;
        }
        if (message == null) {
            RtmClient.fail(callback, RtmClient.ERR_INVALID_ARGUMENT, "no message");
            return;
        }
        // No size check is made here, while the real service rejects channel messages larger than
        // 32 KB.
        RtmChannelMember from = new RtmChannelMember(memberId, channelId);
        RtmMessage copy = new RtmMessage();
        copy.setText(message.getText());
        for (RtmChannel member : client.hub.members(channelId)) {
            if (member != this) member.deliver(l -> l.onMessageReceived(copy, from));
        }
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (memberId == null) {
            RtmClient.fail(callback, RtmClient.ERR_REFUSED, "not in the channel");
            return;
        }
        List<RtmChannelMember> members = new ArrayList<>();
        for (RtmChannel member : client.hub.members(channelId)) members.add(new RtmChannelMember(member.memberId, channelId));
        RtmHub.post(() -> callback.onSuccess(members));
    }

    private interface Event {
        void send(RtmChannelListener listener);
    }

    private void deliver(Event event) {
        RtmHub.post(() -> {
            if (listener != null) event.send(listener);
        });
    }
}
