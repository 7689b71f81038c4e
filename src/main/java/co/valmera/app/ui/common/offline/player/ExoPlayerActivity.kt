/*
 * Opens a DownloadEntry passed as a Serializable extra, builds an HLS player over the
 * application's data source factory and starts at the saved lastSeek. Playback pauses and resumes
 * with the activity. Both finish and onDestroy run saveAndRelease, which writes the current
 * position once and then nulls the player, so the second call does nothing.
 */
package co.valmera.app.ui.common.offline.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.StringUtils
import co.valmera.aryains.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import java.io.Serializable

/**
 * Plays a downloaded video from the download cache, resuming at its last position, and stores the
 * position reached in its offline-table row when it closes.
 */
class ExoPlayerActivity : BaseActivity() {

    private var player: SimpleExoPlayer? = null
    private var content: DownloadEntry? = null

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the video out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.exoplayer_activity)
        content = intent.getSerializableExtra(PARAM_CONTENT) as DownloadEntry?
        val path = content?.path
        // Without a path there is nothing to play. finish runs here with no player, so
        // saveAndRelease writes nothing.
        if (path == null) {
            showToast("Error loading!!")
            finish()
            return
        }
        val app = application as ValmeraApplication
        player = SimpleExoPlayer.Builder(this, app.buildRenderersFactory(false)).build().also {
            findViewById<PlayerView>(R.id.player_view).player = it
            // The path is parsed as a uri and must point to an HLS playlist, since only
            // HlsMediaSource is used.
            it.setMediaSource(HlsMediaSource.Factory(app.buildDataSourceFactory(true)).createMediaSource(Uri.parse(path)))
            it.prepare()
            // An entry with no lastSeek starts at 0.
            it.seekTo(content?.lastSeek ?: 0L)
            it.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun finish() {
        // Saving before super.finish means the position is read while the player still exists. The
        // result is always RESULT_OK.
        saveAndRelease()
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onDestroy() {
        // Covers a destroy that did not go through finish.
        saveAndRelease()
        super.onDestroy()
    }

    /** Saves the watched position and releases the player, once: finish() or a destroy without it. */
    private fun saveAndRelease() {
        val id = content?.id
        player?.let { p ->
            if (id != null) {
                (application as ValmeraApplication).component.dataManager.saveWatchedDuration(id,
                    StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), p.currentPosition)
            }
            p.release()
        }
        // Clearing the field turns any later call into a no-op.
        player = null
    }

    companion object {
        private const val PARAM_CONTENT = "PARAM_CONTENT"

        fun getIntent(context: Context, content: DownloadEntry): Intent =
            Intent(context, ExoPlayerActivity::class.java).putExtra(PARAM_CONTENT, content as Serializable)
    }
}
