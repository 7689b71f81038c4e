/*
 * The listener contract that RtcEventDispatcher fans engine events out to; implementers must
 * handle most events, while the error, remote audio and audio route hooks default to doing
 * nothing.
 */
package co.valmera.app.ui.live.rtc

import io.agora.rtc.IRtcEngineEventHandler

/** The engine's events as a live screen receives them from the [RtcEventDispatcher]. */
interface LiveCallback {
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)
    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int)
    fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onUserJoined(uid: Int, elapsed: Int)
    fun onUserOffline(uid: Int, reason: Int)
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?)
    fun onLastmileQuality(quality: Int)
    fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?)
    fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?)
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)
    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?)
    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?)
    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?)
    fun onTokenPrivilegeWillExpire(token: String?)
    fun onRtcError(errorCode: Int) {}
    /**
     * Called on a user's first remote audio frame, with only the uid.
     */
    fun onRemoteAudioJoined(uid: Int) {}
    fun onAudioRouteChanged(routing: Int) {}
    /**
     * Receives the new client role when the role changes, as the dispatcher passes it.
     */
    fun onEngineEvent(type: Int)
}
