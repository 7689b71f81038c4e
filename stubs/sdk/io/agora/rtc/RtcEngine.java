// Stand-in for the Agora RTC SDK (io.agora.rtc): the served SDK is a native engine that needs a device's
// camera and microphone and Agora's cloud, none of which runs on the JVM. This engine keeps the state the
// app sets (channel and uid, client role, audio/video switches and mutes, encoder and beauty settings,
// camera, the views set up for local and remote video) and calls its event handler, on the main thread,
// for what follows from the app's own calls: joining (onJoinChannelSuccess, then onFirstLocalVideoFrame
// for a broadcaster sending video), role changes (onClientRoleChanged) and leaving (onLeaveChannel with
// the session's duration). No media is captured or sent and no remote user ever joins.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final long createdAt = SystemClock.elapsedRealtime();

    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int audioProfile;
    private int audioScenario;
    private int playbackVolume = 100;
    private int recordingVolume = 100;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean dualStream;
    private boolean faceAutoFocus;
    private boolean frontCamera = true;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration =
            new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<Integer, Integer> remoteStreamTypes = new HashMap<>();

    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** The engine for the app id; the previous one, if any, is destroyed. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("appId is empty");
        destroy();
        instance = new RtcEngine(handler);
        return instance;
    }

    /** Leaves the channel (without callbacks) and drops the engine. */
    public static synchronized void destroy() {
        if (instance != null) instance.channel = null;
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) return -Constants.ERR_INVALID_ARGUMENT;
        if (channel != null) return -Constants.ERR_REFUSED;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final String joined = channel;
        final int joinedUid = uid;
        // This counts from create() to the join call; in the SDK the callback's elapsed is the
        // time from calling joinChannel until the join succeeds.
        final int elapsed = (int) (joinedAt - createdAt);
        main.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, elapsed));
        firstLocalFrameIfSending();
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        main.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            main.post(() -> handler.onClientRoleChanged(oldRole, role));
            firstLocalFrameIfSending();
        }
        return 0;
    }

    // A broadcaster in a channel, with video on and a local view, starts sending its camera's frames.
    private void firstLocalFrameIfSending() {
        if (channel == null || clientRole != Constants.CLIENT_ROLE_BROADCASTER || !videoEnabled
                || !localVideoEnabled || localVideoMuted || localCanvas == null) {
            return;
        }
        final int width = encoderConfiguration.dimensions.width;
        final int height = encoderConfiguration.dimensions.height;
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        main.post(() -> handler.onFirstLocalVideoFrame(width, height, elapsed));
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    /** Volume 0-400, 100 = original. */
    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -Constants.ERR_INVALID_ARGUMENT;
        playbackVolume = volume;
        return 0;
    }

    /** Volume 0-400, 100 = original. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -Constants.ERR_INVALID_ARGUMENT;
        recordingVolume = volume;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    /** Stream type 0 = high quality, 1 = low quality (needs the sender's dual stream mode). */
    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (streamType != 0 && streamType != 1) return -Constants.ERR_INVALID_ARGUMENT;
        remoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (configuration == null || configuration.dimensions == null) return -Constants.ERR_INVALID_ARGUMENT;
        encoderConfiguration = configuration;
        return 0;
    }

    /** A null canvas stops rendering the local video. */
    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** A canvas with a null view stops rendering that user's video. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return -Constants.ERR_INVALID_ARGUMENT;
        if (canvas.view == null) remoteCanvases.remove(canvas.uid);
        else remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    /** No camera here, so face-driven auto focus is not available. */
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        faceAutoFocus = enabled;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }
}
