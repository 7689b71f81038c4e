/*
 * Base activity for live video screens that owns one Agora RtcEngine: initEngine creates and
 * configures it from stored preferences, and onDestroy releases it. Engine events go to an
 * RtcEventDispatcher, and LiveCallback listeners are registered on it, the activity itself
 * included, so subclasses override the empty callbacks they need. initEngine must run before
 * joinChannel, createVideoView or setupVideo, because those calls do nothing while rtcEngine is
 * null. Set isTutor and cameraProfileMobile before initEngine, since applyVideoConfig reads them
 * once to pick the encoder size.
 */
package co.valmera.app.ui.live

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView

import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.live.rtc.LiveCallback
import co.valmera.app.ui.live.rtc.RtcEventDispatcher
import co.valmera.app.ui.live.rtc.VideoQuality
import co.valmera.app.ui.live.stats.StatsManager
import co.valmera.app.ui.live.util.PreferenceStore
import co.valmera.app.utils.AppHelper

import com.google.firebase.analytics.FirebaseAnalytics

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

import kotlinx.coroutines.cancel

abstract class AgoraBaseActivity : BaseActivity(), LiveCallback {

    companion object {
        private const val TAG = "AGORA_BASE_ACTIVITY"
    }

    /**
     * The JVM setter is renamed so it does not clash with the explicit setCameraProfileMobile
     * method, which would otherwise compile to the same signature.
     */
    @set:JvmName("assignCameraProfileMobile")
    protected var cameraProfileMobile: String? = null
    /**
     * When true, onDestroy leaves the engine and chat session running; only setKeepAlive changes
     * it.
     */
    private var keepAlive: Boolean = false
    /**
     * Both accessors are renamed because the property's default isTutor() and setTutor(Boolean)
     * would clash with the explicit functions of the same names.
     */
    @get:JvmName("getTutorFlag") @set:JvmName("setTutorFlag")
    protected var isTutor = false

    /**
     * Null until initEngine creates it, and still null if RtcEngine.create throws, which is why
     * every engine call uses a safe call.
     */
    private var rtcEngine: RtcEngine? = null
    private val rtcSettings = VideoQuality()
    private val eventDispatcher = RtcEventDispatcher()

    /**
     * The stats flag on both managers follows pref_enable_stats, set in loadPreferences.
     */
    private val localStats = StatsManager()
    private val remoteStats = StatsManager()

    protected var profileIndex = AppHelper.TriState.NO.value

    protected fun setTutor(isTutor: Boolean) {
        this.isTutor = isTutor
    }

    protected fun isTutor(): Boolean {
        return isTutor
    }

    protected fun setCameraProfileMobile(cameraProfileMobile: String?) {
        this.cameraProfileMobile = cameraProfileMobile
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * The activity registers itself before the engine is created, so it hears events from the
     * start. Any exception during engine setup is printed and swallowed, so preferences and the
     * video config still load.
     */
    protected fun initEngine(appId: String) {
        registerListener(this)

        try {
            rtcEngine = RtcEngine.create(applicationContext, appId, eventDispatcher)
            rtcEngine?.setChannelProfile(1)
            val model = Build.MANUFACTURER
            // OnePlus devices get a dedicated audio profile and louder playback
            if (model.contains("oneplus", true)) {
                rtcEngine?.setAudioProfile(4, 3)
                rtcEngine?.adjustPlaybackSignalVolume(200)
                rtcEngine?.enableAudio()
            }
            rtcEngine?.enableVideo()
            // Unlike the OnePlus branch, this recording boost applies on every device.
            rtcEngine?.adjustRecordingSignalVolume(200)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This must run before applyVideoConfig, which reads the encoder mirror index from
        // rtcSettings.
        loadPreferences()
        applyVideoConfig()
    }

    private fun applyVideoConfig() {
        val size = parseResolution(cameraProfileMobile)
        val config = VideoEncoderConfiguration(
                VideoEncoderConfiguration.VideoDimensions(size.first, size.second),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        )
        // The stored mirror index defaults to 0 and must stay within 0 to 2, the size of
        // LiveConfig's mirror array.
        config.mirrorMode = LiveConfig.getMirrorModes()[rtcSettings?.getMirrorEncodeIndex() ?: 2]
        // The config is built even without an engine, but it is only applied when one exists.
        val engine = rtcEngine ?: return
        engine.setVideoEncoderConfiguration(config)
    }

    // Parses a "WIDTHxHEIGHT" profile, falling back to a default size for tutor or student
    private fun parseResolution(resolution: String?): Pair<Int, Int> {
        // For example, "1280x720" yields (1280, 720), while null, "abc" or "12ax34" keep the
        // default: 640x480 for a tutor, 240x180 otherwise.
        var cx = if (isTutor) 640 else 240
        var cy = if (isTutor) 480 else 180
        resolution?.let {
            if (it.isNotEmpty() && it.contains("x")) {
                val split = it.split("x", ignoreCase = true)
                // Exactly two parts are required, so "1x2x3" splits into three and keeps the
                // defaults.
                if (split.size == 2
                        && TextUtils.isDigitsOnly(split[0])
                        && TextUtils.isDigitsOnly(split[1])) {
                    cx = split[0].toInt()
                    cy = split[1].toInt()
                }
            }
        }
        return Pair(cx, cy)
    }

    /**
     * The channel name is stored in rtcSettings first and then read back from there for the join.
     */
    protected fun joinChannel(channelName: String, rtcToken: String, uid: Int) {
        rtcSettings?.setChannelName(channelName)
        rtcEngine?.joinChannel(rtcToken, rtcSettings?.getChannelName(), "", uid)
    }

    /**
     * The returned view is bound to the local preview with uid 0, or to the given remote uid. Its
     * mirror mode comes from the matching local or remote preference index.
     */
    protected fun createVideoView(uid: Int, isLocal: Boolean): SurfaceView {
        val view = RtcEngine.CreateRendererView(applicationContext)
        if (isLocal) {
            rtcEngine?.setupLocalVideo(VideoCanvas(view, 1, 0, LiveConfig.getMirrorModes()[rtcSettings?.getMirrorLocalIndex() ?: 2]))
        } else {
            rtcEngine?.setupRemoteVideo(VideoCanvas(view, 1, uid, LiveConfig.getMirrorModes()[rtcSettings?.getMirrorRemoteIndex() ?: 2]))
        }
        return view
    }

    /**
     * Undoes createVideoView's binding: the local side gets a null canvas, and the remote uid gets
     * a canvas with no view.
     */
    protected fun setupVideo(uid: Int, isLocal: Boolean) {
        if (isLocal) {
            rtcEngine?.setupLocalVideo(null)
        } else {
            rtcEngine?.setupRemoteVideo(VideoCanvas(null, 1, uid))
        }
    }

    /**
     * Defaults are profile index 2, stats on and every mirror index 0. The stats flag goes to the
     * settings and to both stats managers, so all three agree.
     */
    private fun loadPreferences() {
        val pref = PreferenceStore.getPreferences(applicationContext)
        rtcSettings.setProfileIndex(pref.getInt(
                "pref_profile_index", 2))
        val enableStats = pref.getBoolean("pref_enable_stats", true)
        rtcSettings.setEnableStats(enableStats)
        localStats.setEnableStats(enableStats)
        remoteStats.setEnableStats(enableStats)
        rtcSettings.setMirrorLocalIndex(pref.getInt(
                "pref_mirror_local", 0))
        rtcSettings.setMirrorRemoteIndex(pref.getInt(
                "pref_mirror_remote", 0))
        rtcSettings.setMirrorEncodeIndex(pref.getInt(
                "pref_mirror_encode", 0))
    }

    protected fun getRtcSettings(): VideoQuality {
        return rtcSettings
    }

    protected fun getRtcEngine(): RtcEngine? {
        return rtcEngine
    }

    protected fun getLocalStats(): StatsManager {
        return localStats
    }

    protected fun getRemoteStats(): StatsManager {
        return remoteStats
    }

    // The names GoLiveActivity calls the stats managers, views, settings and analytics by.
    protected fun getTutorStatsManager(): StatsManager? = getLocalStats()

    protected fun getStudentStatsManager(): StatsManager? = getRemoteStats()

    protected fun createSurfaceView(uid: Int, isLocal: Boolean): SurfaceView = createVideoView(uid, isLocal)

    protected fun setupVideoView(uid: Int, isLocal: Boolean) = setupVideo(uid, isLocal)

    protected fun getVideoQuality(): VideoQuality? = getRtcSettings()

    protected fun logEvent(deviceName: String?, uid: Int, eventName: String, bundle: Bundle) =
            trackEvent(deviceName, uid, eventName, bundle)

    /** Makes sure the callback hears the engine's events (leaving included). */
    protected fun setCallback(callback: LiveCallback) = registerListener(callback)

    /**
     * Routes to BaseActivity's progress indicator.
     */
    protected fun setLoading(loading: Boolean) = if (loading) showProgress() else hideProgress()

    /**
     * Only initEngine and setCallback register listeners. Removal is public, so outside code can
     * detach a callback it added.
     */
    private fun registerListener(listener: LiveCallback) {
        eventDispatcher.addListener(listener)
    }

    fun unregisterListener(listener: LiveCallback) {
        eventDispatcher.removeListener(listener)
    }

    /**
     * After a successful join, dual stream mode is turned on, so the engine also publishes a
     * lower-quality video stream.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.d(TAG, "onJoinChannelSuccess() channel: $channel uid: $uid")
        rtcEngine?.enableDualStreamMode(true)
    }

    /**
     * These callbacks are empty on purpose, so subclasses override only the events they need.
     */
    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {}

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int,
                                           elapsed: Int) {
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {}

    override fun onUserOffline(uid: Int, reason: Int) {}

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {}

    override fun onLastmileQuality(quality: Int) {}

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {}

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {}

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {}

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {}

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {}

    override fun onEngineEvent(type: Int) {}

    override fun onTokenPrivilegeWillExpire(token: String?) {}

    /**
     * This only takes effect if it is called before onDestroy runs.
     */
    fun setKeepAlive(keepAlive: Boolean) {
        this.keepAlive = keepAlive
    }

    /**
     * super.onDestroy runs first. The activity then unregisters itself before leaving the channel,
     * so it stops handling engine events ahead of the teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Unless kept alive, release the engine and the chat session
        if (!keepAlive) {
            unregisterListener(this)

            rtcEngine?.leaveChannel()

            // destroy is static and releases the engine instance, so the rtcEngine reference must
            // not be used afterwards.
            RtcEngine.destroy()

            RtmChatManager.getInstance().logout()
            RtmChatManager.getInstance().close()
        }
        // This runs whether or not keepAlive is set, so the chat manager's coroutines stop on
        // every destroy.
        RtmChatManager.getInstance().getCoroutineScope().cancel()
    }

    /**
     * The caller's bundle is modified in place: the deviceName argument is stored under
     * "channel_name" and the uid under "user_id", then the event is logged to Firebase Analytics.
     */
    protected fun trackEvent(deviceName: String?, uid: Int, eventName: String, bundle: Bundle) {
        bundle.putString("channel_name", deviceName)
        bundle.putInt("user_id", uid)
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    }
}
