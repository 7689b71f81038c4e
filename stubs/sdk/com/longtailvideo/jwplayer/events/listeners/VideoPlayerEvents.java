// Stand-in for the JW Player Android SDK, which no registry serves (see JWPlayerView).
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;

/** Listeners for the content's playback, called on the main thread. */
public interface VideoPlayerEvents {
    interface OnPlayListener {
        void onPlay(PlayEvent event);
    }

    interface OnPauseListener {
        void onPause(PauseEvent event);
    }

    interface OnCompleteListener {
        void onComplete(CompleteEvent event);
    }

    interface OnErrorListener {
        void onError(ErrorEvent event);
    }
}
