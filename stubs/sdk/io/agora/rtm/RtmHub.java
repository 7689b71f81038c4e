// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient): the signalling
// service's side, inside this process: who is logged in, and who is in which channel, per app id.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RtmHub {

    private static final Map<String, RtmHub> hubs = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    final Map<String, RtmClient> online = new HashMap<>();
    final Map<String, LinkedHashMap<String, RtmChannel>> channels = new HashMap<>();

    static synchronized RtmHub forApp(String appId) {
        RtmHub hub = hubs.get(appId);
        if (hub == null) {
            hub = new RtmHub();
            hubs.put(appId, hub);
        }
        return hub;
    }

    /** Runs a callback on the main thread, after the call that caused it has returned. */
    static void post(Runnable callback) {
        // The stub gives every callback on the main thread, unlike the real RTM SDK, which calls
        // back on its own thread.
        main.post(callback);
    }

    /** The joined channel objects of a channel, in joining order (a copy). */
    synchronized List<RtmChannel> members(String channelId) {
        LinkedHashMap<String, RtmChannel> joined = channels.get(channelId);
        return joined == null ? new ArrayList<>() : new ArrayList<>(joined.values());
    }
}
