// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

import java.util.Map;

/**
 * Events of a client, on the main thread. Connection states: 1 disconnected, 2 connecting, 3 connected,
 * 4 reconnecting, 5 aborted; reasons: 1 login, 2 login success, 6 logout, 8 the same user logged in
 * elsewhere.
 */
public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    /**
     * This stub never calls this method or the two below; only onConnectionStateChanged is ever
     * fired.
     */
    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
