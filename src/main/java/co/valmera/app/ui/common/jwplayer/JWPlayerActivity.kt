/*
 * Sets the screen orientation, then picks a source. A direct URL plays at once. A key goes to the
 * presenter, whose answer comes back through showVideoDetails and reaches the same play path. play
 * builds an autostarting player, adds it full size to the container, and hooks up a keep-screen-on
 * listener and a first-play listener. Lifecycle calls are passed on to the player, and every pause
 * sends a progress report, but reports go out only when course details were given. onDestroy
 * unregisters the listener, releases the player and detaches the presenter.
 */
package co.valmera.app.ui.common.jwplayer

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import co.valmera.app.data.model.jwplayer.JWVideoData
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.data.model.jwplayer.UpdatedResponseData
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import com.google.gson.Gson
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import javax.inject.Inject

/**
 * Plays a video with JW Player, keeping the screen on while it plays. The video is the PARAM_URL
 * given, or else the one the server names for PARAM_KEY. PARAM_VIDEO_ORIENTATION 1 (an Int) shows
 * it in landscape. A course video (PARAM_CONTINUE_LEARNING_DETAIL, its SubscriberData in JSON:
 * courseId, contentId, contentType) reports a view when it first plays, and the time watched and
 * the position reached when the screen is left.
 */
class JWPlayerActivity : BaseActivity(), JWPlayerMvpView {

    @Inject
    lateinit var presenter: JWPlayerPresenter<JWPlayerMvpView>

    /**
     * Null until play runs, so the lifecycle methods do nothing with the player when no video was
     * started.
     */
    private var playerView: CustomJWPlayerView? = null
    private var keepScreenOnListener: KeepScreenOnListener? = null
    private var detail: SubscriberData? = null
    /**
     * Set on the first activation, so the COUNT report is sent once per activity instance however
     * often the player becomes active again.
     */
    private var viewCounted = false
    /**
     * Position in milliseconds at the last VIEW report; the next report sends the difference from
     * it as the time watched.
     */
    private var reportedPosition = 0L

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jwplayer)
        // Any other value, including a missing extra (read as 0), gives portrait.
        requestedOrientation = if (intent.getIntExtra("PARAM_VIDEO_ORIENTATION", 0) == 1)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activityComponent.inject(this)
        presenter.onAttach(this)

        detail = intent.getStringExtra("PARAM_CONTINUE_LEARNING_DETAIL")?.let { Gson().fromJson(it, SubscriberData::class.java) }
        val url = intent.getStringExtra("PARAM_URL")
        val key = intent.getStringExtra("PARAM_KEY")
        when {
            // A URL wins over a key; with neither, only an error toast is shown and no player is
            // created.
            !url.isNullOrBlank() -> play(url)
            !key.isNullOrBlank() -> presenter.loadVideoData(key)
            else -> showVideoLoadError()
        }
    }

    private fun play(url: String) {
        val config = PlayerConfig.Builder().file(url).autostart(true).build()
        val view = CustomJWPlayerView(this, config)
        keepScreenOnListener = KeepScreenOnListener(view, window)
        view.setActivePlayerListener(object : CustomJWPlayerView.ActivePlayerListener {
            override fun onPlayerActive(player: JWPlayerView) {
                if (viewCounted) return
                viewCounted = true
                report(AppHelper.StatsViewType.COUNT.value, player)
            }
        })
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
        // The player is paused before the report below reads its position.
        playerView?.onPause()
        playerView?.let { report(AppHelper.StatsViewType.VIEW.value, it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerView?.onResume()
    }

    /** A view (count) or the time watched since the last report and the position reached (view), through the presenter. */
    private fun report(activityType: String, player: JWPlayerView) {
        val video = detail ?: return
        // The player's position is scaled by 1000 and truncated, so 12.5 becomes 12500. With
        // reportedPosition at 0, a first pause at 30000 sends 30000 watched, and a later pause at
        // 45000 sends 15000.
        val position = (player.position * 1000).toLong()
        presenter.updateSubscriber(SubscriberData(video.courseId, video.contentId, video.contentType, activityType,
                position - reportedPosition, position))
        // Only VIEW moves the baseline, so the COUNT sent on first play does not shrink the next
        // watched time.
        if (activityType == AppHelper.StatsViewType.VIEW.value) reportedPosition = position
    }

    override fun onDestroy() {
        // The listener is unregistered before the player is destroyed, since unregisterListeners
        // takes the view.
        playerView?.let { keepScreenOnListener?.unregisterListeners(it) }
        playerView?.onDestroy()
        presenter.onDetach()
        super.onDestroy()
    }
}
