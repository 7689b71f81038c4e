// Stand-in for the JW Player Android SDK (com.longtailvideo.jwplayer), which no registry serves and whose
// playback needs a device's decoders and JW Player's hosting: a view that holds the player's state for the
// item it was set up with (idle, playing, paused, error) and the playback position, and calls the
// listeners the app registers as that state changes. It decodes and fetches nothing, plays no ads, and
// shows a black surface.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JWPlayerView extends FrameLayout {

    private PlayerConfig config;
    private PlayerState state = PlayerState.IDLE;
    private boolean controls = true;
    private long playedMillis;
    private long playingSince;

    private final List<VideoPlayerEvents.OnPlayListener> playListeners = new CopyOnWriteArrayList<>();
    private final List<VideoPlayerEvents.OnPauseListener> pauseListeners = new CopyOnWriteArrayList<>();
    /**
     * Stored but never called, since nothing here moves the player to COMPLETE, whereas the SDK
     * calls these when the item plays to its end.
     */
    private final List<VideoPlayerEvents.OnCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdvertisingEvents.OnAdPlayListener> adPlayListeners = new CopyOnWriteArrayList<>();
    private final List<AdvertisingEvents.OnAdPauseListener> adPauseListeners = new CopyOnWriteArrayList<>();
    private final List<AdvertisingEvents.OnAdCompleteListener> adCompleteListeners = new CopyOnWriteArrayList<>();
    private final List<AdvertisingEvents.OnAdErrorListener> adErrorListeners = new CopyOnWriteArrayList<>();

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        setBackgroundColor(Color.BLACK);
        post(() -> setup(config));
    }

    /** Loads the item to play: the player goes back to idle at position 0, and plays if autostart is set. */
    public void setup(PlayerConfig config) {
        this.config = config;
        state = PlayerState.IDLE;
        playedMillis = 0;
        if (config != null && config.getAutostart()) play();
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setControls(boolean controls) {
        this.controls = controls;
    }

    public boolean getControls() {
        return controls;
    }

    public PlayerState getState() {
        return state;
    }

    /** Seconds played of the current item. */
    public double getPosition() {
        // Keeps growing for as long as the state is PLAYING, with no end of item, whereas the
        // SDK's position stops at the media's duration.
        long millis = playedMillis + (state == PlayerState.PLAYING ? SystemClock.elapsedRealtime() - playingSince : 0);
        return millis / 1000.0;
    }

    public void play() {
        if (state == PlayerState.PLAYING) return;
        // Only checks that a file is named; the SDK fetches and decodes it, so a URL that fails
        // there still reaches PLAYING here.
        if (config == null || config.getFile() == null || config.getFile().trim().isEmpty()) {
            state = PlayerState.ERROR;
            ErrorEvent event = new ErrorEvent("No playable sources found");
            for (VideoPlayerEvents.OnErrorListener l : errorListeners) l.onError(event);
            return;
        }
        state = PlayerState.PLAYING;
        playingSince = SystemClock.elapsedRealtime();
        PlayEvent event = new PlayEvent();
        for (VideoPlayerEvents.OnPlayListener l : playListeners) l.onPlay(event);
    }

    public void pause() {
        if (state != PlayerState.PLAYING) return;
        playedMillis += SystemClock.elapsedRealtime() - playingSince;
        state = PlayerState.PAUSED;
        PauseEvent event = new PauseEvent();
        for (VideoPlayerEvents.OnPauseListener l : pauseListeners) l.onPause(event);
    }

    /** Stops playback and rewinds to the start. */
    public void stop() {
        state = PlayerState.IDLE;
        playedMillis = 0;
    }

    // Activity lifecycle, forwarded by the hosting activity.
    public void onResume() {
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        stop();
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener l) { playListeners.add(l); }
    public void removeOnPlayListener(VideoPlayerEvents.OnPlayListener l) { playListeners.remove(l); }
    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener l) { pauseListeners.add(l); }
    public void removeOnPauseListener(VideoPlayerEvents.OnPauseListener l) { pauseListeners.remove(l); }
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { completeListeners.add(l); }
    public void removeOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { completeListeners.remove(l); }
    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener l) { errorListeners.add(l); }
    public void removeOnErrorListener(VideoPlayerEvents.OnErrorListener l) { errorListeners.remove(l); }
    public void addOnAdPlayListener(AdvertisingEvents.OnAdPlayListener l) { adPlayListeners.add(l); }
    public void removeOnAdPlayListener(AdvertisingEvents.OnAdPlayListener l) { adPlayListeners.remove(l); }
    public void addOnAdPauseListener(AdvertisingEvents.OnAdPauseListener l) { adPauseListeners.add(l); }
    public void removeOnAdPauseListener(AdvertisingEvents.OnAdPauseListener l) { adPauseListeners.remove(l); }
    public void addOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener l) { adCompleteListeners.add(l); }
    public void removeOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener l) { adCompleteListeners.remove(l); }
    public void addOnAdErrorListener(AdvertisingEvents.OnAdErrorListener l) { adErrorListeners.add(l); }
    public void removeOnAdErrorListener(AdvertisingEvents.OnAdErrorListener l) { adErrorListeners.remove(l); }
}
