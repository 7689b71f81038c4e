// Stand-in for the Agora RTC SDK (io.agora.rtc), served only as a native engine that needs a device and Agora's cloud (see RtcEngine).
package io.agora.rtc;

/** The engine's callbacks; each does nothing unless overridden. */
public abstract class IRtcEngineEventHandler {

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    /**
     * The SDK's RtcStats has more fields than these, byte counts among them; the engine here only
     * ever sets totalDuration, when leaving.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int lastmileDelay;
        public int txPacketLossRate;
        public int rxPacketLossRate;
        public double cpuTotalUsage;
        public double cpuAppUsage;
    }

    public static class LocalVideoStats {
        public int sentFrameRate;
    }

    /**
     * Only the uid here; the SDK's RemoteVideoStats also reports the remote stream's size, bitrate
     * and frame rates.
     */
    public static class RemoteVideoStats {
        public int uid;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int audioLossRate;
    }

    public static class LastmileProbeResult {
        public int rtt;
    }
}
