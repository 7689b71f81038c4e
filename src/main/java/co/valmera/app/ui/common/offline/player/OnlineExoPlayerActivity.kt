/*
 * Plays one streamed video (HLS by default, progressive for "mp4") in a locked-down player screen.
 * The content arrives as a serialized model in the intent, or from a deep link decoded into the
 * same extras. loadContent builds the player. The first ready state fills the quality menu. A
 * once-a-second Rx timer counts watched seconds while rotating is true, enforces the duration and
 * view-count limits, and reports through the presenter. A 200 ms countdown enforces the
 * free-sample limit. Every exit goes through finishWithResult, which reports watch time, releases
 * the player and timers, and returns the sampling extras.
 */
package co.valmera.app.ui.common.offline.player

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.offline.manager.TrackSelectionUtils
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.RevolveTextView
import co.valmera.app.utils.SecureLayer
import co.valmera.app.utils.logException
import co.valmera.aryains.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Activity that owns the player. It is also the player's event listener, the touch listener for
 * the skip buttons, and the OnlinePlayerView the presenter calls back into.
 */
class OnlineExoPlayerActivity : BaseActivity(), View.OnTouchListener, OnlinePlayerView, Player.EventListener {

    private var titleView: TextView? = null
    /**
     * Speed currently applied. It starts as the "1X NORMAL" entry and is used to preselect that
     * item when the speed popup is built.
     */
    private var currentSpeedOption: SpeedOption? = null
    private var speedPopup: PopupWindow? = null
    private var player: SimpleExoPlayer? = null
    private var fullscreen: Boolean = false
    /**
     * Set by the presenter and by pause/resume, and gates the watch-time counting. Watched seconds
     * only grow on ticks where this is true.
     */
    private var rotating: Boolean = false
    /**
     * Allowed watch time in milliseconds, taken from the content each time the progress timer
     * starts.
     */
    private var videoDuration: Long = 0L

    private var timerDisposable: io.reactivex.disposables.Disposable? = null
    private var restrictionDialog: ConfirmDialog? = null

    private var playButton: ImageView? = null
    private var pauseButton: ImageView? = null

    private var selectedQuality: QualityOption? = null
    private var selectedQualityName: String? = null
    private var qualityPopup: PopupWindow? = null
    private var content: ContentBaseModel? = null
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Free-sample mode: seeking is disabled, elapsed position is shown as remaining free time, and
     * playback ends at samplingDuration milliseconds.
     */
    private var samplingEnabled: Boolean = false
    private var samplingDuration: Long = 0L
    /**
     * Countdown that polls the playback position every 200 ms. It is recreated on each ready state
     * and cancelled before every reload or exit.
     */
    private var positionTimer: PositionPollTimer? = null

    private var positionView: View? = null
    private var durationView: View? = null

    /**
     * Whether the quality and speed buttons are shown. It is always forced off in sample mode.
     */
    private var showDecoration: Boolean = true

    @Inject
    lateinit var presenter: OnlinePlayerPresenter<OnlinePlayerView>

    private var rewindButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var qualityLayout: View? = null
    private var fullscreenLayout: View? = null
    private var speedLayout: View? = null
    private var backButton: View? = null
    private var speedText: TextView? = null
    private var fullscreenText: TextView? = null
    private var leftTimeText: TextView? = null
    private var progressBar: DefaultTimeBar? = null
    private var controlView: PlayerControlView? = null

    /**
     * Seconds of playback counted by the progress timer, scaled by playbackSpeed. It is reset to
     * zero after every watch-time report so that no period is reported twice.
     */
    private var watchedSeconds: Long = 0L
    private var hasMaxCount: Boolean = false
    private var hasMaxDuration: Boolean = false
    /**
     * Set when the developer-settings alert interrupts playback, so the next clean resume rebuilds
     * the player from the intent.
     */
    private var pendingRestart: Boolean = false
    /**
     * Set just before entering picture-in-picture and updated from the mode-change callback.
     * onPause and onStop read it to keep PiP playback running.
     */
    private var inPictureInPicture: Boolean = false
    private var speedOptions: ArrayList<SpeedOption> = arrayListOf()
    private var qualityOptions: ArrayList<QualityOption> = arrayListOf()
    /**
     * Multiplier used for watch counting. It never drops below 1, even when the speed chosen for
     * playback is 0.5X.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Quality options can only be read once tracks are known, so the first ready state builds the
     * quality menu and clears this flag.
     */
    private var firstLoad: Boolean = true
    /**
     * Scope for the blocked-package check. It is cancelled in finishWithResult, after which a
     * pending result no longer shows the warning dialog.
     */
    private var coroutineScope = MainScope()
    /**
     * Per view id, whether an ACTION_DOWN was seen. An ACTION_UP only counts as a press when its
     * matching down was recorded here.
     */
    private var pressedViews: MutableMap<Int, Boolean> = mutableMapOf()

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.exoplayer_activity)
        // When isAdbEnabled reports true, the presenter, content and player are never set up; only
        // the alert is shown.
        if (isAdbEnabled()) {
            showDeveloperSettingsAlert()
        } else {
            injectPresenter()
            parseDeepLinkIntent()
            // parseDeepLinkIntent finishes the activity on a malformed link, so setup stops here
            // rather than building a player with no content.
            if (isFinishing) return
            showDecoration = intent?.getBooleanExtra("PARAM_SHOW_DECORATION", true) ?: true
            // The blank view covers the player until the first ready state hides it.
            findViewById<View>(R.id.blank_view).visibility = View.VISIBLE
            restrictionDialog = ConfirmDialog.newInstance(
                "",
                "OK",
                resources.getString(R.string.video_restriction_title),
                resources.getString(R.string.video_restriction_text)
            )

            initSpeedOptions()
            // Speed options must exist before loadContent, because the speed popup built during
            // player setup reads them.
            loadContent(intent)
        }
    }

    /**
     * Turns an ACTION_VIEW link into the same extras the normal launch intent carries, by writing
     * them back into the activity's own intent. Path segment 2 is a Base64 UTF-8 URL, segment 3
     * the name, and segment 4 a sample length in milliseconds. For a five-segment path with
     * "30000" last, the intent gains PARAM_SAMPLING_DURATION 30000 and PARAM_SAMPLING_ENABLED
     * true. Zero or negative values leave sampling off. A non-numeric segment throws, and the
     * catch ends the screen with an error.
     */
    private fun parseDeepLinkIntent() {
        if (intent?.action == Intent.ACTION_VIEW) {
            try {
                val uri = intent.data
                val pathSegments = uri?.pathSegments
                // At least three segments are needed, because the URL is at index 2. Anything
                // shorter is treated as a load failure.
                if (pathSegments != null && pathSegments.size > 2) {
                    val content = ContentBaseModel()
                    content.url = String(Base64.decode(pathSegments[2], Base64.DEFAULT), Charset.forName("UTF-8"))
                    if (pathSegments.size > 3)
                        content.name = pathSegments[3]
                    if (pathSegments.size > 4) {
                        pathSegments[4]?.toLong()?.let { samplingDuration ->
                            if (samplingDuration > 0) {
                                intent.putExtra("PARAM_SAMPLING_DURATION", samplingDuration)
                                intent.putExtra("PARAM_SAMPLING_ENABLED", true)
                            }
                        }
                    }
                    intent.putExtra("PARAM_CONTENT", content as Serializable)
                } else {
                    showPlaybackError()
                }
            } catch (ex: Exception) {
                ex.logException()
                showPlaybackError()
            }
        }
    }

    /**
     * Shows a toast and ends the activity. It is used for bad deep links and for any player error.
     */
    private fun showPlaybackError() {
        showToast("Error loading!!")
        finish()
    }

    private fun injectPresenter() {
        // The presenter is injected only here, so every later presenter call depends on this
        // running first.
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Called by the poll timer in sample mode only. It shows samplingDuration minus position as
     * the free time left: with 30000 ms allowed and a position of 12000 ms, it formats 18000 ms.
     * Once the position reaches the limit, the screen finishes. Unknown positions are skipped, so
     * no text or finish is based on them.
     */
    private fun updateFreeTimeText(position: Long) {
        if (position == AppHelper.PLAYER_POSITION_UNKNOWN || !samplingEnabled) {
            return
        }
        // Seeking is disabled again on every poll, so showing the controller cannot re-enable it
        // during a sample.
        progressBar?.isEnabled = false
        leftTimeText?.text = getString(R.string.free_time, ViewUtils.formatTime(samplingDuration - position))
        if (position >= samplingDuration) {
            finishWithResult()
        }
    }

    /**
     * Index 1, "1X NORMAL", is the default selection. The label's first word is what the speed
     * button later displays.
     */
    private fun initSpeedOptions() {
        speedOptions = arrayListOf(
            SpeedOption(0.5f, "0.5X"),
            SpeedOption(1f, "1X NORMAL"),
            SpeedOption(1.25f, "1.25X"),
            SpeedOption(1.5f, "1.5X"),
            SpeedOption(2f, "2X"),
            SpeedOption(2.25f, "2.25X"),
            SpeedOption(2.5f, "2.5X")
        )
        currentSpeedOption = speedOptions.getOrNull(1)
    }

    /**
     * Restarts the limit tracking from the current content. A value of -1 for max count or max
     * duration means no such limit. The Rx timer emits after one second and repeats, so the
     * subscriber runs roughly once per second on the main thread until disposed.
     */
    private fun startProgressTimer() {
        var refreshCount = 0
        hasMaxCount = content?.videoMaxCount?.let { it != -1 } ?: false
        hasMaxDuration = content?.videoMaxDuration?.let { it != -1L } ?: false
        videoDuration = content?.videoDurationAvailable ?: 0L
        // ticks once per second on the main thread
        timerDisposable = io.reactivex.Observable.timer(1, TimeUnit.SECONDS).repeat().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                    if (isAdbEnabled()) {
                        // Playback is paused on any tick where isAdbEnabled reports true, not only
                        // at resume.
                        pausePlayback()
                    }
                    if (rotating) {
                        // playbackSpeed is at least 1 and is truncated to an Int. At 1.25X or 1.5X
                        // each tick adds 1 second, at 2X or 2.25X it adds 2, and at 2.5X it adds
                        // 2.
                        watchedSeconds += ((playbackSpeed) * 1).toInt()
                        // refreshCount grows only on rotating ticks and stops at 6. The count
                        // report below can match only while it sits at 5.
                        if (refreshCount <= 5) {
                            refreshCount = refreshCount + 1
                        }
                    }
                    // Compares allowed milliseconds with counted seconds converted to
                    // milliseconds. With videoDuration 60000, the dialog appears after 60 counted
                    // seconds at 1X, or after 30 ticks at 2X.
                    if (hasMaxDuration && (videoDuration - TimeUnit.SECONDS.toMillis(
                                    watchedSeconds
                            )).let { it <= 0 }) {
                        showRestrictionDialog()
                    }
                    // Reached after five rotating ticks. It only reports when the content has a
                    // view-count limit.
                    if (refreshCount == 5) {
                        if (hasMaxCount) {
                            reportViewCount()
                        }
                    }
                }
    }

    /**
     * Attaches this activity as the player listener and wires the control buttons found by
     * bindControlViews. It must therefore run after that binding.
     */
    private fun setupPlayerListeners() {
        player?.addListener(this)
        findViewById<PlayerView>(R.id.player_view).visibility = View.VISIBLE

        findViewById<PlayerView>(R.id.player_view).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        // The speed popup is built once per player setup, and its preselected item applies the
        // current speed.
        setupSpeedMenu()
        qualityLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both popups are anchored at the bottom of the window, using the time bar as the
                // anchor view. The controller is hidden so it does not sit over the menu.
                qualityPopup?.showAtLocation(
                    controlView?.findViewById<DefaultTimeBar>(R.id.exo_progress),
                    Gravity.BOTTOM,
                    0,
                    0
                )
                controlView?.hide()
            }
        })

        speedLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                speedPopup?.showAtLocation(
                    controlView?.findViewById<DefaultTimeBar>(R.id.exo_progress),
                    Gravity.BOTTOM,
                    0,
                    0
                )
                controlView?.hide()
            }
        })

        fullscreenLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setFullscreen(!fullscreen)
            }
        })

        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finishWithResult()
            }
        })
        // The skip buttons use onTouch so that a press can play the rotate and fade animation
        // before the click is performed.
        rewindButton?.setOnTouchListener(this)
        forwardButton?.setOnTouchListener(this)
    }

    /**
     * Switches between landscape fullscreen and portrait. Each branch swaps the icon and label,
     * sets the matching window flag, and shows or hides the action bar. The player view gets
     * MATCH_PARENT layout params in both modes.
     */
    private fun setFullscreen(isFullscreen: Boolean) {
        fullscreen = isFullscreen
        val sizeIcon = controlView?.findViewById<ImageView>(R.id.iv_fullscreen)
        if (fullscreen) {
            sizeIcon?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_exit));
            val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
            supportActionBar?.hide()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            findViewById<PlayerView>(R.id.player_view).layoutParams = params
            // Requesting an orientation can trigger onConfigurationChanged, which calls back here
            // with the state derived from the new orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            fullscreenText?.text = getString(R.string.exit_fullscreen)
        } else {
            sizeIcon?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter))
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            )
            supportActionBar?.show()
            findViewById<PlayerView>(R.id.player_view).layoutParams = params
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fullscreenText?.text = getString(R.string.fullscreen)
        }
    }

    /**
     * onPause leaves picture-in-picture playback running, so stopping is where a PiP session is
     * paused and its watch time reported.
     */
    override fun onStop() {
        super.onStop()
        pausePlayback()
        if (inPictureInPicture) {
            reportWatchTime()
        }
    }

    /**
     * Reads a JSON array of package names saved in the "blocked_packages" preferences and passes
     * it to the check. A missing or empty value skips the check. A parse failure is only logged to
     * Crashlytics and playback goes on.
     */
    private fun loadBlockedPackages() {
        var packages: String? = getSharedPreferences("blocked_packages", MODE_PRIVATE).getString("packages", null)
        if (ViewUtils.isNotNullOrEmpty(packages)) {
            try {
                val type = object : TypeToken<ArrayList<String>>() {}.type
                val blockedPackages = Gson().fromJson<ArrayList<String>>(packages, type)
                onBlockedPackagesFetched(blockedPackages)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().log(ex.message
                    ?: "Exception while parsing blocked packages in ExoPlayerActivity:184")
            }
        }
    }

    /**
     * Runs the SecureLayer package check in the activity's main scope. If any listed package is
     * found, it logs a "recording" analytics event with the names, pauses playback, and shows a
     * non-cancellable dialog whose only button finishes the activity.
     */
    override fun onBlockedPackagesFetched(blockedPackages: ArrayList<String>) {
        super.onBlockedPackagesFetched(blockedPackages)
        coroutineScope.launch {
            SecureLayer(this@OnlineExoPlayerActivity).isSecure(blockedPackages,
                object : SecureLayer.ResultCallback {
                    override fun result(harmfulPackageNames: List<String>) {
                        // The isActive check drops a result that arrives after finishWithResult
                        // cancelled the scope, so no dialog appears on a closing screen.
                        if (this@launch.isActive && harmfulPackageNames.isNotEmpty()) {
                            FirebaseAnalytics.getInstance(this@OnlineExoPlayerActivity)
                                .logEvent("recording", Bundle().apply {
                                    putString("app_name", harmfulPackageNames.joinToString())
                                })
                            pausePlayback()
                            AlertDialog.Builder(this@OnlineExoPlayerActivity).setTitle("Warning")
                                .setMessage("Please uninstall following app(s) to use this feature:\n${harmfulPackageNames.joinToString("\n")}")
                                .setCancelable(false)
                                .setPositiveButton("Okay"
                                ) { dialog, _ ->
                                    dialog?.dismiss()
                                    finish()
                                }.show()
                        } else {
                            timber.log.Timber.v("No harmful Package Found!")
                        }
                    }
                })
        }
    }

    /**
     * Builds a fresh player for the content in the given intent. It is called on create, on a new
     * intent, and when resuming after the developer-settings alert. The previous timers and player
     * are released first, so only one player and one set of timers exist at a time.
     */
    private fun loadContent(intent: Intent?) {
        content = intent?.getSerializableExtra("PARAM_CONTENT") as ContentBaseModel?

        val abrAlgorithm = intent?.getStringExtra("abr_algorithm")
        // ABR choice: null or "default" gives adaptive selection, "random" gives random selection,
        // and any other value shows an error and finishes before a player is built.
        val trackSelectionFactory: com.google.android.exoplayer2.trackselection.ExoTrackSelection.Factory =
            if (abrAlgorithm == null || "default" == abrAlgorithm) {
                com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory()
            } else if ("random" == abrAlgorithm) {
                com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory()
            } else {
                showStatus(R.string.error_unrecognized_abr_algorithm)
                finish()
                return
            }

        val preferExtensionDecoders = intent?.getBooleanExtra("prefer_extension_decoders", false) ?: false
        val renderersFactory = (application as ValmeraApplication).buildRenderersFactory(preferExtensionDecoders)

        timerDisposable?.dispose()
        positionTimer?.cancel()
        player?.release()
        // The track selector is kept in a field, because quality options are later read from it
        // and applied to it.
        trackSelector = DefaultTrackSelector(this, trackSelectionFactory)

        player = SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector!!).build()
        player?.playWhenReady = true
        findViewById<PlayerView>(R.id.player_view).setPlayer(player)

        val dsf = (application as ValmeraApplication).buildHttpDataSourceFactory()
        val mediaSource: com.google.android.exoplayer2.source.BaseMediaSource?
        if (intent?.getStringExtra("PARAM_FORMAT")?.equals("mp4", true) == true) {
            mediaSource = com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dsf)
                .createMediaSource(Uri.parse(content?.url))
        } else {
            mediaSource = HlsMediaSource.Factory(dsf)
                .createMediaSource(Uri.parse(content?.url))
        }

        fullscreen = false
        if (mediaSource != null) {
            player?.prepare(mediaSource)
            // Resumes from the content's saved position, or from 0 when none is saved.
            player?.seekTo(content?.lastSeek ?: 0L)
        }
        // The order matters: views are bound before listeners are attached to them, and the
        // progress timer starts last, after content limits are in place.
        bindControlViews()
        setupPlayerListeners()
        startProgressTimer()
    }

    /**
     * Looks up the controller's child views and applies sample-mode rules. In sample mode,
     * position, duration, time bar and the tv_1 text are hidden, the free-time text is shown, and
     * the skip buttons are greyed out. The sample flags are read from the activity's intent field.
     */
    private fun bindControlViews() {
        samplingEnabled = intent?.getBooleanExtra("PARAM_SAMPLING_ENABLED", false) ?: false
        samplingDuration = intent?.getLongExtra("PARAM_SAMPLING_DURATION", 0) ?: 0

        controlView = findViewById<PlayerView>(R.id.player_view)
            .findViewById(R.id.exo_controller)
        playButton = controlView?.findViewById<ImageButton>(R.id.exo_play)
        pauseButton = controlView?.findViewById<ImageButton>(R.id.exo_pause)
        rewindButton = controlView?.findViewById(R.id.exo_rew)
        forwardButton = controlView?.findViewById(R.id.exo_ffwd)
        fullscreenLayout = controlView?.findViewById<LinearLayout>(R.id.ll_fullscreen)
        progressBar = controlView?.findViewById(R.id.exo_progress)
        backButton = controlView?.findViewById<ImageView>(R.id.iv_back)
        qualityLayout = controlView?.findViewById<LinearLayout>(R.id.ll_quality)
        speedLayout = controlView?.findViewById<LinearLayout>(R.id.ll_speed)

        titleView = controlView?.findViewById(R.id.tv_video_title)
        leftTimeText = controlView?.findViewById(R.id.tv_left_time)
        fullscreenText = controlView?.findViewById(R.id.tv_fullscreen_state)
        speedText = controlView?.findViewById(R.id.tv_speed)
        positionView = controlView?.findViewById<TextView>(R.id.exo_position)
        durationView = controlView?.findViewById<TextView>(R.id.exo_duration)

        // Sample mode always hides the quality and speed buttons, whatever the caller asked for.
        showDecoration = showDecoration && !samplingEnabled
        titleView?.text = content?.name
        speedText?.text = getString(R.string.speed, "1X")
        leftTimeText?.visibility = ViewUtils.getVisibility(samplingEnabled)
        if (samplingEnabled) {
            // Compositing an opaque colour over transparent yields that same grey, which is used
            // as the disabled tint.
            val disabledColor: Int = androidx.core.graphics.ColorUtils.compositeColors(Color.rgb(160, 160, 160), Color.TRANSPARENT)
            rewindButton?.let {
                ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(disabledColor))
                // Replacing the click listener with an empty one means a tap in sample mode does
                // not seek. onTouch also returns false in this mode, so the tap reaches this
                // no-op.
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
            }
            forwardButton?.let {
                ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(disabledColor))
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
            }
        }
        positionView?.visibility = ViewUtils.getVisibility(!samplingEnabled)
        durationView?.visibility = ViewUtils.getVisibility(!samplingEnabled)
        progressBar?.visibility = ViewUtils.getVisibility(!samplingEnabled)
        findViewById<TextView>(R.id.tv_1)?.visibility = ViewUtils.getVisibility(!samplingEnabled)

        qualityLayout?.visibility = ViewUtils.getVisibility(showDecoration)
        speedLayout?.visibility = ViewUtils.getVisibility(showDecoration)

        // The controller may change the time bar state when it shows, so seeking is disabled again
        // on every visibility change during a sample.
        findViewById<PlayerView>(R.id.player_view).setControllerVisibilityListener(object : PlayerControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                progressBar?.isEnabled = !samplingEnabled
            }
        })
        findViewById<PlayerView>(R.id.player_view).setUseController(true)
    }

    /**
     * Builds the speed popup as a full-width horizontal menu with one text item per speed option.
     * Item view ids are the option index plus a random base between 7 and 106. The same base is
     * handed to PopupItemListener along with a lookup by index and applySpeed.
     */
    private fun setupSpeedMenu() {
        if (speedLayout == null)
            return
        val inflater = LayoutInflater.from(this)
        val menuView = inflater.inflate(R.layout.horizontal_popup_menu, null)
        speedPopup = PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        speedPopup?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val idBase = (Math.random() * 100 + 7).toInt()
        val listener = PopupItemListener(
                { index -> speedOptions.getOrNull(index) },
                { option -> applySpeed(option) },
                idBase,
                speedPopup
        )

        fun renderOptions(
                items: List<SpeedOption>,
                popupView: View,
                inflaterRef: LayoutInflater,
                initiallySelected: SpeedOption?,
                itemListener: PopupItemListener<SpeedOption>,
                idBaseRef: Int
        ): View? {
            // The container is cleared first, so rebuilding never duplicates items.
            popupView.findViewById<LinearLayout>(R.id.menu_container)?.removeAllViews()
            var newSelected: View? = null

            items.forEachIndexed { idx, item ->
                val itemView = inflaterRef.inflate(
                        R.layout.menu_item_simple_tv,
                        popupView.findViewById<LinearLayout>(R.id.menu_container),
                        false
                )
                itemView.id = idx + idBaseRef
                (itemView as? TextView)?.text = item.label
                itemView.setOnClickListener(itemListener)
                popupView.findViewById<LinearLayout>(R.id.menu_container)?.addView(itemView)

                // Options are compared with ==, so the preselected entry must equal one in the
                // list to be found.
                if (initiallySelected != null && item == initiallySelected) {
                    newSelected = itemView
                }
            }

            return newSelected
        }

        val selectedViewRef = renderOptions(speedOptions, menuView, inflater, currentSpeedOption, listener, idBase)
        // Fires the preselected item's click listener, so the default speed goes through the same
        // path as a user tap.
        selectedViewRef?.performClick()
    }

    /**
     * Sets the player speed, falling back to the default parameters when the option has no speed.
     * The speed button shows the label's first word, so "1X NORMAL" displays as "1X". A null
     * option changes nothing.
     */
    private fun applySpeed(option: SpeedOption?) {
        if (option != null) {
            player?.setPlaybackParameters(option.speed?.let { PlaybackParameters(it) } ?: PlaybackParameters.DEFAULT)
            // Speeds at or below 1 count as 1 for watch time, so 0.5X still adds a full second per
            // tick.
            playbackSpeed = if (option.speed == null || option.speed!! <= 1f) {
                1f
            } else {
                option.speed!!
            }
            speedText?.text = getString(R.string.speed, option.label?.split(" ")?.getOrNull(0))
            currentSpeedOption = option
        }
    }

    /**
     * Pausing also clears the rotation text and stops watch-time counting, because the timer only
     * counts while rotating is true.
     */
    private fun pausePlayback() {
        findViewById<RevolveTextView>(R.id.rotationView).clearText()
        player?.playWhenReady = false
        rotating = false
    }

    /**
     * The reverse of pausePlayback: shows the rotation text, plays, and restarts counting.
     */
    private fun resumePlayback() {
        findViewById<RevolveTextView>(R.id.rotationView).showText()
        player?.playWhenReady = true
        rotating = true
    }

    /**
     * Every resume re-checks developer settings and blocked packages. With developer settings on,
     * playback pauses and a restart is queued. Otherwise the alert is dismissed, the player is
     * rebuilt if a restart was queued, and playback resumes.
     */
    override fun onResume() {
        super.onResume()

        if (isAdbEnabled()) {
            pendingRestart = true
            pausePlayback()
            showDeveloperSettingsAlert()
        } else {
            dismissAlert()

            if (pendingRestart) {
                pendingRestart = false
                loadContent(intent)
            }

            resumePlayback()
        }

        loadBlockedPackages()
    }

    /**
     * In picture-in-picture the activity is paused but still visible, so playback continues.
     */
    override fun onPause() {
        super.onPause()
        if (!inPictureInPicture) {
            pausePlayback()
        }
    }

    /**
     * Pauses, then stops both timers so the once-a-second limit check does not keep re-opening the
     * dialog. The isVisible check prevents showing the same dialog twice.
     */
    private fun showRestrictionDialog() {
        pausePlayback()
        timerDisposable?.dispose()
        positionTimer?.cancel()
        restrictionDialog?.let { dlg ->
            if (!dlg.isVisible) {
                dlg.setListener(ExitDialogListener(dlg, this))
                dlg.show(supportFragmentManager, ConfirmDialog.TAG)
            }
        }
    }

    /**
     * Enters picture-in-picture on leaving the app, only on API 26 and later, when the device
     * supports it and the presenter allows it. The window uses a 2:1 aspect ratio.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            presenter.isPictureInPictureEnabled()) {

            val params = PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(2,1))
                    .build()
            // The flag is set before entering PiP, because entering pauses the activity and
            // onPause reads it to keep playback going.
            inPictureInPicture = true
            enterPictureInPictureMode(params)
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPictureInPicture = isInPictureInPictureMode
        // The controller is hidden in the small PiP window and brought back when full size
        // returns.
        findViewById<PlayerView>(R.id.player_view).setUseController(!isInPictureInPictureMode)
    }

    /**
     * A new launch while this instance is running replaces the content and the whole player.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadContent(intent)
    }

    /**
     * Back goes through finishWithResult instead of the default, so watch time is reported and the
     * sampling result is set.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Any landscape configuration is treated as fullscreen and portrait as windowed, keeping
     * icons, flags and labels in step with the actual rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        setFullscreen(fullscreen)
        super.onConfigurationChanged(newConfig)
    }

    override fun onRotationStateChanged(isRotating: Boolean) {
        this.rotating = isRotating
    }

    /**
     * Sends the counted watch time locally and to the server, but only when both course and video
     * ids are valid. The position stays 0 when the player reports an unknown position, and
     * otherwise takes the current position. The local record gets the watched milliseconds only
     * when a duration limit exists, or -1 otherwise.
     */
    private fun reportWatchTime() {
        val courseId = content?.courseId ?: AppHelper.TriState.INVALID.value
        val videoId = content?.id ?: AppHelper.TriState.INVALID.value

        if (ViewUtils.isValid(courseId) &&
            ViewUtils.isValid(videoId)) {
            var currentPosition = 0L
            if (player?.takeIf { AppHelper.PLAYER_POSITION_UNKNOWN == it.currentPosition } == null) {
                player?.let { currentPosition = it.currentPosition }
            }
            val watchedMillis = if (hasMaxDuration) TimeUnit.SECONDS.toMillis(watchedSeconds) else -1L
            presenter.updateLocalSubscriber(videoId.toString(),
                    watchedMillis,
                    -1,
                    currentPosition,
                    2)
            // The server call always sends watchedSeconds converted to milliseconds, with a flag
            // that is true when there is no duration limit.
            presenter.updateSubscriber(
                SubscriberData(
                    content?.courseId!!,
                    content?.id!!,
                    content?.type ?: -1,
                    AppHelper.StatsViewType.VIEW.value,
                    TimeUnit.SECONDS.toMillis(watchedSeconds),
                    currentPosition,
                    !hasMaxDuration
                )
            )
            // Cleared after reporting, so a later report covers only the time since this one.
            watchedSeconds = 0
        }
    }

    /**
     * Records one view locally and on the server with the COUNT stat type. It uses the same
     * position rule as reportWatchTime and the same requirement that both ids be valid.
     */
    private fun reportViewCount() {
        val courseId = content?.courseId ?: AppHelper.TriState.INVALID.value
        val videoId = content?.id ?: AppHelper.TriState.INVALID.value

        if (ViewUtils.isValid(courseId) && ViewUtils.isValid(videoId)) {
            var currentPosition = 0L
            if (player?.takeIf { AppHelper.PLAYER_POSITION_UNKNOWN == it.currentPosition } == null) {
                player?.let { currentPosition = it.currentPosition }
            }
            presenter.updateLocalSubscriber(videoId.toString(), -1L, 1, currentPosition, 1)
            presenter.updateSubscriber(
                SubscriberData(
                    courseId,
                    videoId,
                    content?.type ?: -1,
                    AppHelper.StatsViewType.COUNT.value
                )
            )
        }
    }

    /**
     * Implementation of [Player.EventListener].
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Any state change cancels the position poll. A new one is started only from a ready
        // state, so no poll runs while buffering or ended.
        positionTimer?.cancel()
        // 3: player is ready
        if (playbackState == 3) {
            // Tracks are only known once ready, so the quality menu is built on the first ready
            // state. The blank cover is removed at the same point.
            if (firstLoad) {
                firstLoad = false
                trackSelector?.let { loadQualityOptions(it) }
                setupQualityMenu()
                findViewById<View>(R.id.blank_view).visibility = View.GONE
            }
            // Polls from the current position until the reported duration. In sample mode, this
            // countdown is what ends playback at the free-time limit.
            player?.let { positionTimer = PositionPollTimer(it.currentPosition, it.duration) }
        }
        if (samplingEnabled) {
            progressBar?.isEnabled = false
        }
    }

    /**
     * Any playback error is logged and closes the screen with an error toast.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        error.logException()
        showPlaybackError()
    }

    /**
     * Shows the quality button only when there is more than one option and decoration is allowed,
     * then builds the popup in the same way as the speed menu. With selectedQuality still null, no
     * item is preselected and no quality is applied at setup.
     */
    private fun setupQualityMenu() {
        qualityLayout?.visibility = ViewUtils.getVisibility(qualityOptions.size > 1 && showDecoration)
        if (qualityLayout == null || !showDecoration)
            return

        val inflater = LayoutInflater.from(this)
        val menuView = inflater.inflate(R.layout.horizontal_popup_menu, null)
        qualityPopup = PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        qualityPopup?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val idBase = (Math.random() * 100 + 7).toInt()
        val listener = PopupItemListener(
                { index -> qualityOptions.getOrNull(index) },
                { option -> applyQuality(option) },
                idBase,
                qualityPopup
        )

        fun renderOptions(
                items: List<QualityOption>,
                popupView: View,
                inflaterRef: LayoutInflater,
                initiallySelected: QualityOption?,
                itemListener: PopupItemListener<QualityOption>,
                idBaseRef: Int
        ): View? {
            popupView.findViewById<LinearLayout>(R.id.menu_container)?.removeAllViews()
            var newSelected: View? = null

            items.forEachIndexed { idx, item ->
                val itemView = inflaterRef.inflate(
                        R.layout.menu_item_simple_tv,
                        popupView.findViewById<LinearLayout>(R.id.menu_container),
                        false
                )
                itemView.id = idx + idBaseRef
                (itemView as? TextView)?.text = item.name
                itemView.setOnClickListener(itemListener)
                popupView.findViewById<LinearLayout>(R.id.menu_container)?.addView(itemView)

                if (initiallySelected != null && item == initiallySelected) {
                    newSelected = itemView
                }
            }
            return newSelected
        }

        val selectedViewRef = renderOptions(qualityOptions, menuView, inflater, selectedQuality, listener, idBase)
        selectedViewRef?.performClick()
    }

    /**
     * Applies a chosen quality by turning its video renderer back on and forcing its track. A null
     * option changes nothing.
     */
    private fun applyQuality(option: QualityOption?) {
        if (option != null) {
            val parameters = trackSelector?.parameters
            val parametersBuilder = parameters?.buildUpon()
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
            selectedQualityName = option.name
            parametersBuilder?.clearSelectionOverrides(option.rendererIndex)?.setRendererDisabled(option.rendererIndex, false)
            if (mappedTrackInfo != null) {
                val qualityTrackGroup = mappedTrackInfo.getTrackGroups(option.rendererIndex)
                if (qualityTrackGroup != null) {
                    parametersBuilder
                        ?.setSelectionOverride(option.rendererIndex,
                            qualityTrackGroup,
                            option.selectionOverride)
                    if (option.selectionOverride == null) {
                        trackSelector?.buildUponParameters()?.clearSelectionOverride(option.rendererIndex, qualityTrackGroup)
                    } else {
                        // A new parameter set with the option's override is built and then set on
                        // the track selector. This is what makes the player switch to the chosen
                        // resolution.
                        trackSelector?.buildUponParameters()?.setSelectionOverride(option.rendererIndex,
                            qualityTrackGroup,
                            option.selectionOverride)?.let {
                            trackSelector?.setParameters(it)
                        }
                    }
                }
            }
            selectedQuality = option
        }
    }

    /**
     * Rebuilds the quality list from the selector's current track mapping. Every video track that
     * the device reports as fully handled becomes one option, named "width x height" (for example
     * "1280 x 720") and holding an override for its group and track index. With no mapping, the
     * renderer count is 0 and the list stays empty.
     */
    private fun loadQualityOptions(selector: DefaultTrackSelector) {
        qualityOptions.clear()
        val mappedTrackInfo = selector.currentMappedTrackInfo
        val rendererCount = mappedTrackInfo?.rendererCount ?: 0
        for (rendererIndex in 0 until rendererCount) {
            if (mappedTrackInfo != null && TrackSelectionUtils.hasSelectableTracks(mappedTrackInfo)) {
                val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                if (trackType == C.TRACK_TYPE_VIDEO) {
                    for (i in 0 until trackGroupArray.length) {

                        for (j in 0 until trackGroupArray.get(i).length) {
                            if (mappedTrackInfo.getTrackSupport(rendererIndex, i, j) == C.FORMAT_HANDLED) {
                                qualityOptions.add(
                                        QualityOption(
                                                "${trackGroupArray.get(i).getFormat(j).width} x ${trackGroupArray.get(
                                                        i
                                                ).getFormat(j).height}",
                                                rendererIndex,
                                                DefaultTrackSelector.SelectionOverride(i, j),
                                                trackType
                                        )
                                )

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroy also runs the full shutdown path, so watch time is reported and the player released
     * even when the activity ends some other way.
     */
    override fun onDestroy() {
        finishWithResult()
        super.onDestroy()
    }

    /**
     * Single exit path. The order matters: playback pauses first so counting stops, watch time is
     * reported while the player can still give its position, and only then are timers, player and
     * coroutine scope released. The result returns the sample settings with RESULT_OK.
     */
    private fun finishWithResult() {
        pausePlayback()
        reportWatchTime()
        timerDisposable?.dispose()
        positionTimer?.cancel()
        player?.release()
        coroutineScope.cancel()
        val result = Intent().apply {
            putExtra("PARAM_SAMPLING_DURATION", samplingDuration)
            putExtra("PARAM_SAMPLING_ENABLED", samplingEnabled)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Handles touches on the rewind and forward buttons. It consumes ACTION_DOWN and records the
     * view. On the matching ACTION_UP it animates the button and calls performClick, because the
     * consumed touch would not otherwise produce a click. In sample mode it returns false so the
     * no-op click listeners handle the tap.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (samplingEnabled) return false

        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.let { pressedViews[it.id] = true }
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (v != null && pressedViews[v.id] == true) {
                    pressedViews[v.id] = false
                    animateSkip(v)
                    v.performClick()
                    return true
                }
            }
        }

        return false
    }

    /**
     * Plays the skip feedback: the button swaps to a blank icon and rotates, and a text fades in
     * and out over 1500 ms through the alpha steps 0 to 1 and back. Forward only animates while
     * the position is before the duration; a null player makes that comparison false. Rewind only
     * animates when the position is above 0.
     */
    private fun animateSkip(v: View) {
        val animator = ValueAnimator().apply {
            setFloatValues(0f, 0.3f, 0.7f, 1f, 1f, 0.7f, 0.3f, 0f)
            duration = 1500
        }
        val vId = v.id
        if (vId == forwardButton?.id) {
            if ((player?.currentPosition ?: Long.MAX_VALUE) < (player?.duration ?: Long.MIN_VALUE)) {
                forwardButton?.setImageResource(R.drawable.ic_fforward_blank)
                forwardButton?.let {
                    it.startAnimation(createRotateAnimation(it, R.drawable.ic_fforward, toDegrees = 45f))
                }
                animator.addUpdateListener { animation ->
                    controlView?.findViewById<TextView>(R.id.tv_incr_val)?.alpha =
                        (animation.animatedValue as? Float) ?: 0f;
                }
                animator.start()
            }
        } else if (vId == rewindButton?.id) {
            if ((player?.currentPosition ?: Long.MAX_VALUE) > 0) {
                rewindButton?.setImageResource(R.drawable.ic_rewind_blank)
                rewindButton?.let {
                    it.startAnimation(createRotateAnimation(it, R.drawable.ic_rewind, toDegrees = -45f))
                }
                animator.addUpdateListener { animation ->
                    controlView?.findViewById<TextView>(R.id.tv_dcr_val)?.alpha =
                        (animation.animatedValue as? Float) ?: 0f;
                }
                animator.start()
            }
        }
    }

    /**
     * Rotates the image about its centre from fromDegrees to toDegrees, by default over 200 ms.
     * When that ends, it rotates back over reverseDuration and then sets resId. That is how the
     * blank skip icon set by animateSkip gets its full icon back.
     */
    private fun createRotateAnimation(
        v: ImageView,
        resId: Int,
        duration: Long = 200,
        reverseDuration: Long = 100,
        fromDegrees: Float = 0f,
        toDegrees: Float
    ): Animation {
        return RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            setDuration(duration)
            // fillAfter holds the rotated pose until the reverse animation starts, so the icon
            // does not snap back in between.
            fillAfter = true
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // rotate back, then restore the original icon
                    val reverse = RotateAnimation(
                        toDegrees, fromDegrees,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    reverse.setDuration(reverseDuration)
                    reverse.fillAfter = true
                    reverse.interpolator = AccelerateInterpolator()
                    reverse.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            v.setImageResource(resId)
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationStart(animation: Animation?) {}
                    })
                    v.startAnimation(reverse)
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }

    /**
     * Listener for the restriction dialog. Confirming dismisses it and closes the player.
     * Declining does nothing, which leaves playback paused with both timers stopped.
     */
    class ExitDialogListener(private val dialog: ConfirmDialog, private val activity: OnlineExoPlayerActivity) : ConfirmDialogListener {
        override fun onPositiveButtonClicked() {
            dialog.dismiss()
            activity.finishWithResult()
        }

        override fun onNegativeButtonClicked() {
        }
    }

    /**
     * Countdown that starts itself as soon as it is created. It runs for the remaining playback
     * time and ticks every 200 ms. For example, a 600000 ms video at position 120000 gives 480000
     * ms, about 2400 ticks, each passing the live position to updateFreeTimeText.
     */
    inner class PositionPollTimer(initialPosition: Long, duration: Long) : CountDownTimer(duration - initialPosition, 200) {

        init {
            start()
        }

        override fun onTick(millisUntilFinished: Long) {
            updateFreeTimeText(player?.currentPosition ?: AppHelper.PLAYER_POSITION_UNKNOWN)
        }

        override fun onFinish() {}
    }

    companion object {
        /**
         * Builds the launch intent for given content. The format extra is added only when
         * non-empty, so the default is HLS. Decoration defaults to shown.
         */
        fun getExoPlayerIntent(
            context: Context,
            content: ContentBaseModel,
            videoType: Int? = -1,
            format: String? = null,
            showDecoration: Boolean = true
        ): Intent {
            val intent = Intent(context, OnlineExoPlayerActivity::class.java)
                .putExtra("PARAM_CONTENT", content as Serializable)
                .putExtra("PARAM_VIDEO_TYPE", videoType as Serializable?)
                .putExtra("PARAM_SHOW_DECORATION", showDecoration)
            if (ViewUtils.isNotNullOrEmpty(format)) {
                intent.putExtra("PARAM_FORMAT", format)
            }
            return intent
        }
    }
}
