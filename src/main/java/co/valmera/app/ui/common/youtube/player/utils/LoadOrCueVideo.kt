/*
 * Chooses between loading a video, which plays it, and cueing it, which prepares it without
 * playing. The Lifecycle overload allows loading only while the lifecycle is exactly RESUMED, so a
 * started but paused screen cues instead.
 */
package co.valmera.app.ui.common.youtube.player.utils

import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

fun loadOrCueVideo(
    youTubePlayer: YouTubePlayer,
    lifecycle: Lifecycle,
    videoId: String,
    startSeconds: Float
) = loadOrCueVideo(youTubePlayer, lifecycle.currentState === Lifecycle.State.RESUMED, videoId, startSeconds)

fun loadOrCueVideo(
    youTubePlayer: YouTubePlayer,
    canLoad: Boolean,
    videoId: String,
    startSeconds: Float
) {
    if (canLoad) {
        youTubePlayer.loadVideo(videoId, startSeconds)
    } else {
        youTubePlayer.cueVideo(videoId, startSeconds)
    }
}
