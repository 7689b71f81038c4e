package co.valmera.app.ui.tutor.batchdetails.resources.ytcustom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService
import co.valmera.aryains.R
import javax.inject.Inject

/**
 * A batch's (or free resource's) YouTube video. The video plays in the YouTube app or browser; the
 * time spent here is reported through YoutubeAnalyticsService when the screen closes.
 */
class YTPlayerActivity : BaseActivity() {

    @Inject
    @JvmField
    var dataManager: DataManager? = null

    private var openedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)
        activityComponent.inject(this)
        openedAt = SystemClock.elapsedRealtime()
        val videoId = intent.getStringExtra(PARAM_VIDEO_ID)
        findViewById<TextView>(R.id.tv_video_id).text = videoId
        findViewById<View>(R.id.btn_watch_video).setOnClickListener {
            val watch = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId"))
            if (watch.resolveActivity(packageManager) != null) startActivity(watch)
        }
    }

    override fun onDestroy() {
        val seconds = (SystemClock.elapsedRealtime() - openedAt) / 1000
        startService(Intent(this, YoutubeAnalyticsService::class.java)
            .putExtra("PARAM_SOURCE_ID", intent.getStringExtra(PARAM_SOURCE_ID))
            .putExtra("PARAM_SOURCE", intent.getStringExtra(PARAM_SOURCE))
            .putExtra(PARAM_VIDEO_ID, intent.getStringExtra(PARAM_VIDEO_ID))
            .putExtra("PARAM_DURATION", seconds.toString()))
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
