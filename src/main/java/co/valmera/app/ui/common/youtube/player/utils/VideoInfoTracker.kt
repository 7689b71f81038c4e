/*
 * Caches the latest state, playback second and duration reported by the player, so other code can
 * read them synchronously at any time. The setters are private, so only player callbacks change
 * the values. Before the first callbacks arrive, the state reads UNKNOWN and both times read 0.
 * The video id is recorded but not exposed.
 */
package co.valmera.app.ui.common.youtube.player.utils

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractPlayerListener

class VideoInfoTracker : AbstractPlayerListener() {
    private var videoId: String? = null
    var currentSecond: Float = 0F
        private set
    var state: PlayerState = PlayerState.UNKNOWN
        private set
    var duration: Float = 0F
        private set

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerState
    ) {
        this.state = state
    }

    override fun onCurrentSecond(
        youTubePlayer: YouTubePlayer,
        second: Float
    ) {
        this.currentSecond = second
    }

    override fun onVideoDuration(
        youTubePlayer: YouTubePlayer,
        duration: Float
    ) {
        this.duration = duration
    }

    override fun onVideoId(
        youTubePlayer: YouTubePlayer,
        videoId: String
    ) {
        this.videoId = videoId
    }
}
