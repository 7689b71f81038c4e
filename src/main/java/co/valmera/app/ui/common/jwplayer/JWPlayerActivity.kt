package co.valmera.app.ui.common.jwplayer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import co.valmera.app.data.model.jwplayer.JWVideoData
import co.valmera.app.data.model.jwplayer.UpdatedResponseData
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.aryains.R
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import javax.inject.Inject

/**
 * Plays a video with JW Player, keeping the screen on while it plays. The video is the PARAM_URL
 * given, or else the one the server names for PARAM_KEY. PARAM_VIDEO_ORIENTATION 1 (an Int) shows
 * it in landscape.
 */
class JWPlayerActivity : BaseActivity(), JWPlayerView2 {

    @Inject
    lateinit var presenter: JWPlayerPresenter<JWPlayerView2>

    private var playerView: CustomJWPlayerView? = null
    private var keepScreenOnListener: KeepScreenOnListener? = null

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jwplayer)
        requestedOrientation = if (intent.getIntExtra("PARAM_VIDEO_ORIENTATION", 0) == 1)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activityComponent.inject(this)
        presenter.onAttach(this)

        val url = intent.getStringExtra("PARAM_URL")
        val key = intent.getStringExtra("PARAM_KEY")
        when {
            !url.isNullOrBlank() -> play(url)
            !key.isNullOrBlank() -> presenter.loadVideoData(key)
            else -> showVideoLoadError()
        }
    }

    private fun play(url: String) {
        val config = PlayerConfig.Builder().file(url).autostart(true).build()
        val view = CustomJWPlayerView(this, config)
        keepScreenOnListener = KeepScreenOnListener(view, window)
        findViewById<FrameLayout>(R.id.jw_player_container).addView(view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        playerView = view
    }

    override fun showVideoDetails(jwVideoDetails: JWVideoData.JWVideoDetails?) {
        findViewById<TextView>(R.id.tv_jw_title).text = jwVideoDetails?.title
        val url = jwVideoDetails?.url
        if (url.isNullOrBlank()) showVideoLoadError() else play(url)
    }

    override fun showVideoLoadError() {
        showToast("Unable to load the video")
    }

    override fun showApiError(message: String?) {
        showToast(message ?: "Unable to load the video")
    }

    override fun showUpdatedResponse(updatedResponseData: UpdatedResponseData?) {
    }

    override fun onPause() {
        playerView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        playerView?.let { keepScreenOnListener?.unregisterListeners(it) }
        playerView?.onDestroy()
        presenter.onDetach()
        super.onDestroy()
    }
}
