/*
 * Shows a YouTube video full screen with the android-youtube-player view and reports how far it
 * got. The two trackers are added as player listeners before initialize, so they see every player
 * event from the start. The onReady callback stores the player, and only then can the network
 * receiver reload the video. onCreate registers the connectivity receiver and onDestroy
 * unregisters it. onDestroy then hands the last second reached, together with the source extras,
 * to YoutubeAnalyticsService.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.ytcustom

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.youtube.player.utils.NetworkListener
import co.valmera.app.ui.common.youtube.player.utils.PlaybackStateTracker
import co.valmera.app.ui.common.youtube.player.utils.VideoInfoTracker
import co.valmera.app.ui.common.youtube.player.utils.loadOrCueVideo
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService
import co.valmera.aryains.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import javax.inject.Inject

/**
 * Plays a batch's (or free resource's) YouTube video in the YouTube iframe player. The video loads
 * once the player is ready (cued while the screen is not in front), is loaded again where it was
 * when the network comes back after a player error, and the seconds reached are reported through
 * YoutubeAnalyticsService when the screen closes.
 */
class YTPlayerActivity : BaseActivity() {

    @Inject
    @JvmField
    var dataManager: DataManager? = null

    /**
     * Follows the player's position. onDestroy reads its currentSecond as the duration it reports.
     */
    private val videoInfo = VideoInfoTracker()
    /**
     * Keeps the video that should be loaded again after a failure. loadPendingVideo asks it for
     * that video once the network is back.
     */
    private val playbackState = PlaybackStateTracker()
    private val networkListener = NetworkListener()
    /**
     * Stays null until the player calls onReady. Anything that needs the player must go through
     * player?.
     */
    private var player: YouTubePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)
        activityComponent.inject(this)
        val videoId = intent.getStringExtra(PARAM_VIDEO_ID)
        val playerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        // The view observes this activity's lifecycle, so it reacts to pause and destroy without
        // calls from here.
        lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(videoInfo)
        playerView.addYouTubePlayerListener(playbackState)
        // network changes are handled here, so the video comes back where it was
        playerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                // Starts at second 0, loading or only cueing depending on the lifecycle state.
                // With no video id the player is ready but stays empty.
                if (videoId != null) loadOrCueVideo(youTubePlayer, lifecycle, videoId, 0f)
            }
        }, false)
        // A reconnection before onReady finds player null, so it does nothing.
        networkListener.onConnected = { player?.let { playbackState.loadPendingVideo(it) } }
        registerReceiver(networkListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(networkListener)
        // Each extra is read again from the launching intent, and null values are passed on as
        // null. The duration is the tracked second cut to a whole number as text, so 83.7 becomes
        // "83".
        startService(Intent(this, YoutubeAnalyticsService::class.java)
            .putExtra("PARAM_SOURCE_ID", intent.getStringExtra(PARAM_SOURCE_ID))
            .putExtra("PARAM_SOURCE", intent.getStringExtra(PARAM_SOURCE))
            .putExtra(PARAM_VIDEO_ID, intent.getStringExtra(PARAM_VIDEO_ID))
            .putExtra("PARAM_DURATION", videoInfo.currentSecond.toInt().toString()))
        super.onDestroy()
    }

    override fun getViewModel(): BaseViewModel? = null

    companion object {
        private const val PARAM_VIDEO_ID = "PARAM_VIDEO_ID"
        private const val PARAM_SOURCE_ID = "PARAM_SOURCE_ID"
        private const val PARAM_SOURCE = "PARAM_SOURCE"

        /** isHtml: an HTML-embed video; speedControl: playback speed may be changed. */
        @JvmStatic
        fun createIntent(context: Context, isHtml: Boolean, speedControl: Boolean, videoId: String?, sourceId: String?, source: String?): Intent =
            Intent(context, YTPlayerActivity::class.java)
                .putExtra("PARAM_IS_HTML", isHtml)
                .putExtra("PARAM_SPEED_CONTROL", speedControl)
                .putExtra(PARAM_VIDEO_ID, videoId)
                .putExtra(PARAM_SOURCE_ID, sourceId)
                .putExtra(PARAM_SOURCE, source)

        /** Same as [createIntent]. */
        @JvmStatic
        fun getVideoPlayerIntent(context: Context, isHtml: Boolean, speedControl: Boolean, videoId: String?, sourceId: String?, source: String?) =
            createIntent(context, isHtml, speedControl, videoId, sourceId, source)
    }
}
