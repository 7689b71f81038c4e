/*
 * Records player callbacks so a video can be restored after an HTML5 player error. The tracker
 * keeps the last reported video id, the last reported second, whether playback is running, and
 * that error. `loadPendingVideo` reads this state to reload or cue the same video at the saved
 * second, then clears the error. The autoplay flag is set by `enableAutoplay` and
 * `disableAutoplay`. It decides load versus cue only when the video was playing at the time of the
 * error.
 */
package co.valmera.app.ui.common.youtube.player.utils

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractPlayerListener

class PlaybackStateTracker : AbstractPlayerListener() {

    private var isPlaying: Boolean = false
    private var autoplay: Boolean = false
    private var error: PlayerError? = null
    private var videoId: String? = null
    private var startSeconds = 0f

    fun loadPendingVideo(youTubePlayer: YouTubePlayer) {
        videoId?.let {
            when {
                // Nothing is restored unless an HTML5 error was recorded; a video that was paused
                // or ended is always cued, never loaded.
                isPlaying && error == PlayerError.HTML_5_PLAYER ->
                    loadOrCueVideo(youTubePlayer, autoplay, it, startSeconds)
                !isPlaying && error == PlayerError.HTML_5_PLAYER -> youTubePlayer.cueVideo(it, startSeconds)
            }
        }

        // The error is cleared even when there is no video id, so a second call does nothing until
        // another HTML5 error arrives.
        error = null
    }

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState
    ) {
        // States other than playing, paused and ended, such as buffering, keep the previous value,
        // so buffering during playback still counts as playing.
        isPlaying = when (state) {
            PlayerState.PLAYING -> true
            PlayerState.PAUSED,
            PlayerState.ENDED -> false
            else -> isPlaying
        }
    }

    override fun onError(
        youTubePlayer: YouTubePlayer,
        error: PlayerError
    ) {
        // Other error kinds are ignored and do not overwrite an HTML5 error that is already
        // pending.
        if (error == PlayerError.HTML_5_PLAYER) this.error = error
    }

    override fun onCurrentSecond(
        youTubePlayer: YouTubePlayer,
        second: Float
    ) {
        startSeconds = second
    }

    override fun onVideoId(
        youTubePlayer: YouTubePlayer,
        videoId: String
    ) {
        this.videoId = videoId
    }

    fun enableAutoplay() {
        autoplay = true
    }

    fun disableAutoplay() {
        autoplay = false
    }
}
