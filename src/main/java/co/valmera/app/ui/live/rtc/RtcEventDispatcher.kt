/*
 * Registered with the engine as its event handler, it forwards each overridden callback to every
 * added LiveCallback, in registration order. Listeners may be added or removed from any thread
 * while events are being delivered, since the list is copy-on-write and each forEach walks a
 * snapshot. Engine callbacks this class does not override reach no listener.
 */
package co.valmera.app.ui.live.rtc

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/** The engine's event handler: hands every event on to the registered [LiveCallback]s. */
class RtcEventDispatcher : IRtcEngineEventHandler() {

    /**
     * Copy-on-write, so a listener that removes itself inside a callback does not disturb the loop
     * delivering that event.
     */
    private val listeners = CopyOnWriteArrayList<LiveCallback>()

    fun addListener(listener: LiveCallback) {
        // addIfAbsent keeps a listener that registers twice from being called twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LiveCallback) {
        listeners.remove(listener)
    }

    /**
     * The engine's onError arrives as onRtcError, which listeners may leave at its empty default.
     */
    override fun onError(err: Int) = listeners.forEach { it.onRtcError(err) }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) = listeners.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }

    override fun onLeaveChannel(stats: RtcStats?) = listeners.forEach { it.onLeaveChannel(stats) }

    /**
     * Only the new role reaches listeners, through onEngineEvent; the old role is dropped.
     */
    override fun onClientRoleChanged(oldRole: Int, newRole: Int) = listeners.forEach { it.onEngineEvent(newRole) }

    override fun onUserJoined(uid: Int, elapsed: Int) = listeners.forEach { it.onUserJoined(uid, elapsed) }

    override fun onUserOffline(uid: Int, reason: Int) = listeners.forEach { it.onUserOffline(uid, reason) }

    override fun onTokenPrivilegeWillExpire(token: String?) = listeners.forEach { it.onTokenPrivilegeWillExpire(token) }

    /**
     * The first remote audio frame becomes onRemoteAudioJoined, and elapsed is dropped.
     */
    override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) = listeners.forEach { it.onRemoteAudioJoined(uid) }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) = listeners.forEach { it.onFirstLocalVideoFrame(width, height, elapsed) }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) = listeners.forEach { it.onFirstRemoteVideoDecoded(uid, width, height, elapsed) }

    override fun onAudioRouteChanged(routing: Int) = listeners.forEach { it.onAudioRouteChanged(routing) }

    override fun onRtcStats(stats: RtcStats?) = listeners.forEach { it.onRtcStats(stats) }

    override fun onLastmileQuality(quality: Int) = listeners.forEach { it.onLastmileQuality(quality) }

    override fun onLastmileProbeResult(result: LastmileProbeResult?) = listeners.forEach { it.onLastmileProbeResult(result) }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) = listeners.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }

    override fun onLocalVideoStats(stats: LocalVideoStats?) = listeners.forEach { it.onLocalVideoStats(stats) }

    override fun onRemoteVideoStats(stats: RemoteVideoStats?) = listeners.forEach { it.onRemoteVideoStats(stats) }

    override fun onRemoteAudioStats(stats: RemoteAudioStats?) = listeners.forEach { it.onRemoteAudioStats(stats) }
}
