// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdErrorEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;

/** Listeners for ads played around the content (the stand-in plays none, so these are never called). */
public interface AdvertisingEvents {
    interface OnAdPlayListener {
        void onAdPlay(AdPlayEvent event);
    }

    interface OnAdPauseListener {
        void onAdPause(AdPauseEvent event);
    }

    interface OnAdCompleteListener {
        void onAdComplete(AdCompleteEvent event);
    }

    /**
     * JWPlayerView here has no method to register this listener, unlike the SDK's player view.
     */
    interface OnAdSkippedListener {
        void onAdSkipped(AdSkippedEvent event);
    }

    interface OnAdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
