// Stand-in for the Agora RTM SDK (io.agora.rtm: signalling, channel messages and call invitations), which
// no registry serves and whose service is Agora's cloud: the service is kept in this process (RtmHub), so
// clients created here log in, join channels, see each other as members, exchange channel messages and
// send, accept and refuse invitations, with the callbacks and connection states the real service gives,
// on the main thread. Nothing leaves the process; tokens are not checked.
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

public class RtmClient {

    static final int ERR_REFUSED = 1;
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_ALREADY_LOGGED_IN = 8;

    final RtmHub hub;
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;

    private RtmClient(String appId, RtmClientListener listener) {
        this.hub = RtmHub.forApp(appId);
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("appId is empty");
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        // Only emptiness and length are checked here; the real SDK also rejects the string "null"
        // and characters outside its allowed set.
        if (TextUtils.isEmpty(userId) || userId.length() > 64) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        RtmClient previous;
        synchronized (hub) {
            if (this.userId != null) {
                fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            previous = hub.online.put(userId, this);
            this.userId = userId;
        }
        if (previous != null) previous.dropSession(5, 8); // aborted: the same user logged in here
        RtmHub.post(() -> listener.onConnectionStateChanged(2, 1));
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
        RtmHub.post(() -> listener.onConnectionStateChanged(3, 2));
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_REFUSED, "not logged in");
            return;
        }
        dropSession(1, 6);
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
    }

    // Leaves every channel and goes offline, telling this client's listener the new state.
    private void dropSession(int state, int reason) {
        synchronized (hub) {
            for (String channelId : new java.util.ArrayList<>(hub.channels.keySet())) {
                java.util.Map<String, RtmChannel> members = hub.channels.get(channelId);
                RtmChannel joined = members == null ? null : members.get(userId);
                if (joined != null && joined.client == this) joined.leave(null);
            }
            if (hub.online.get(userId) == this) hub.online.remove(userId);
            userId = null;
        }
        RtmHub.post(() -> listener.onConnectionStateChanged(state, reason));
    }

    // Tokens are not checked here, so a renewal succeeds for a logged-in client.
    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_REFUSED, "not logged in");
            return;
        }
        RtmHub.post(() -> {
            if (callback != null) callback.onSuccess(null);
        });
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        // Only an empty id gives null here; the real SDK also returns null for an id that is too
        // long, or once too many channels have been created.
        if (TextUtils.isEmpty(channelId)) return null;
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) RtmHub.post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }
}
