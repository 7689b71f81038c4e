/*
 * Runs one live class for either the tutor or a student, using a real-time audio/video engine and
 * a chat manager. Session data comes from intent extras, or on a deep link from the view model's
 * createLiveSession. It then passes through validateSession and the permission check into
 * startLiveSession, which either calls init directly or waits for the view model's
 * statusUpdateData to report "success". init starts the engine, joins the channel, logs in to chat
 * and starts a session clock. Engine callbacks and liveEventBus events then drive the video grids,
 * attendee count, raise-hand state and end dialogs. Ending goes through endSession, and the
 * activity closes when activeStatusData emits.
 */
package co.valmera.app.ui.live

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.liveClasses.LiveSession
import co.valmera.app.ui.common.utils.dialogs.InfoDialog
import co.valmera.app.ui.live.events.AttendeeCountEvent
import co.valmera.app.ui.live.events.ChatMessageEvent
import co.valmera.app.ui.live.events.ErrorEvent
import co.valmera.app.ui.live.events.LiveEvent
import co.valmera.app.ui.live.events.ParticipantLeftEvent
import co.valmera.app.ui.live.events.RaiseHandAcceptedEvent
import co.valmera.app.ui.live.events.RaiseHandEndedEvent
import co.valmera.app.ui.live.events.ReconnectEvent
import co.valmera.app.ui.live.events.SessionEndedEvent
import co.valmera.app.ui.live.events.UserEvent
import co.valmera.app.ui.live.events.UserOfflineEvent
import co.valmera.app.ui.live.model.LiveUser
import co.valmera.app.ui.live.stats.AudioStats
import co.valmera.app.ui.live.stats.VideoStats
import co.valmera.app.ui.live.ui.StudentVideoGridContainer
import co.valmera.app.ui.live.ui.VideoGridContainer
import co.valmera.app.ui.live.ui.message.MessageActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.events.LiveEndEvent
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_go_live.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.max

/**
 * Controls are shown on each tap and hidden again by a delayed runnable. The dialogs and the popup
 * menu are built once and reused.
 */
@Suppress("DEPRECATION", "SetTextI18n")
class GoLiveActivity : AgoraBaseActivity() {

    /**
     * Filled by injectDependencies, which onCreate calls before building the view model, because
     * the factory receives this field and the two injected fields below.
     */
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * All four dialogs are dismissed together when activeStatusData emits, so none stays up during
     * the two-second close delay.
     */
    private var exitDialog: AlertDialog? = null
    private var finishDialog: AlertDialog? = null
    private var endedByTutorDialog: AlertDialog? = null
    private var timeEndedDialog: AlertDialog? = null

    /**
     * -1 means unset, and both validateSession and onSessionLoaded treat it as missing data.
     */
    private var liveSessionId = -1
    private var channelName: String? = null
    /**
     * 1 locks portrait, 2 locks landscape, and any other value leaves the orientation unlocked. It
     * is also handed to the chat screen.
     */
    private var orientationMode = 0
    private var appId: String? = null

    lateinit var goLiveViewModel: GoLiveViewModel

    @Inject
    lateinit var dataManager : DataManager
    @Inject
    lateinit var compositeDisposable: CompositeDisposable

    private var isDeeplink = false
    private var userId = -1
    private var title: String? = null
    private var tutorName: String? = null
    private var rtcToken: String? = null
    private var rtmToken: String? = null
    /**
     * Set to false when the chat screen opens and back to true only when it returns RESULT_OK.
     */
    private var isNotInChat = true
    /**
     * Tells showControls whether a hide runnable may still be pending and must be removed before a
     * new one is posted.
     */
    private var controlsVisible = false
    /**
     * handler and runnable form the auto-hide pair: every auto-hiding showControls call posts
     * runnable (hideControls) 2500 ms later.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Passed as the remote stream type in setupRemoteVideoView for every remote user except a
     * student's view of the tutor.
     */
    private var lowQuality: Int = AppHelper.TriState.YES.value

    private var isVideoMuted = false
    private var isAudioMuted = false
    /**
     * Holds the starting duration in seconds (formatDuration reads it as seconds). The countdown
     * works on a local copy, so this field keeps the start value that updateDuration compares
     * against. null makes validateSession finish the screen.
     */
    private var expectedDuration: Long? = null
    /**
     * Only the exact value "1" lets startLiveSession skip the view model's endLiveSession call and
     * go straight to init.
     */
    private var existingSessionFlag: String? = null
    /**
     * Mirrors the face auto-focus state chosen in the popup menu. It starts false to match the
     * engine setting made in validateSession.
     */
    private var autoFocusEnabled = false
    private var networkSpeedIcon: ImageView? = null
    private var entityId = -1
    private var entityType = -1
    private var batchCode: String? = null
    /**
     * Chooses which margins updateTextOverlayLayout applies, and is set by setHorizontalLayout and
     * setVerticalLayout.
     */
    private var isLandscapeLayout = false
    /**
     * Countdown thread from startTimer. endSession and onDestroy interrupt it, which breaks its
     * loop.
     */
    private var durationThread: Thread? = null
    /**
     * Raw count from the chat manager; updateAttendeesCount displays one less than this.
     */
    private var attendeeCount = 1
    /**
     * True while a student is broadcasting after a raise hand. It picks which raise-hand dialog
     * the button opens and whether the camera-flip button is shown or hidden with the controls.
     */
    private var isOnStage = false
    private var tutorVideoGrid : VideoGridContainer? = null
    private var studentVideoGrid : StudentVideoGridContainer? = null
    /**
     * Set in init by selectVideoDimensions and read with !! in onLocalVideoStats, so it must be
     * chosen before local stats arrive.
     */
    private var videoDimensions : VideoEncoderConfiguration.VideoDimensions? = null
    /**
     * lastNetworkUpdate and lastStatsUpdate throttle the network icon (10 s) and the
     * network-quality log (30 s).
     */
    private var lastNetworkUpdate = System.currentTimeMillis()
    private var lastStatsUpdate = System.currentTimeMillis()
    /**
     * True only when the session's isHostedOnWeb field equals 1.
     */
    private var isHostedOnWeb = false
    /**
     * Set when the tutor confirms the exit dialog. From then on showEndedByTutorDialog returns
     * early, so the tutor's own ending does not raise the "ended by tutor" dialog.
     */
    private var isEndingByTutor = false
    /**
     * uiHandler and heartbeatRunnable run the recording monitor and are removed in onDestroy.
     */
    private var uiHandler: Handler? = null
    private var heartbeatRunnable: Runnable? = null
    /**
     * Built by setupMoreMenu and dismissed whenever the controls hide.
     */
    private var popupMenu: PopupMenu? = null

    private val coroutineScope = MainScope()

    /** The session's showVideo: 1 shows the students' video, 0 their audio only. */
    private var isLivePro = AppHelper.TriState.NO.value

    /**
     * Code checks this for 1 (students' video shown in the student grid) and 0 (audio only).
     * onRemoteAudioJoined counts attendees only for 0, onFirstRemoteVideoDecoded only for 1.
     */
    private fun getLayoutMode(): Int = isLivePro

    private fun injectDependencies(){
        // Must run before any @Inject field is read; onCreate calls it right after setContentView.
        getActivityComponent().inject(this)
    }

    /**
     * Sets window flags and the layout, wires the view model observers, then reads the session
     * either from extras or, on a deep link, from the view model before validating and checking
     * permissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Keeps the screen on for the whole class.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_go_live)

        injectDependencies()

        // The recording monitor runs only when the device brand matches this name, ignoring case.
        if (android.os.Build.BRAND.contains("Gionee", ignoreCase = true)) {
            // Gionee devices are polled periodically for running screen recorders
            startRecordingMonitor()
        }

        // With ADB enabled, onCreate returns before the handler, view model and observers are set
        // up, leaving only the alert. onResume checks again on each resume.
        if (isAdbEnabled()) {
            showDeveloperSettingsAlert()
            return
        }
        // Handler() binds to the main looper here because onCreate runs on the main thread.
        handler = Handler()
        runnable = Runnable { hideControls() }

        networkSpeedIcon = findViewById(R.id.image_view_network_speed)

        // ViewModelProviders keeps this instance across configuration changes. That is why the
        // deep-link path below can find liveSessionData already filled.
        goLiveViewModel = ViewModelProviders.of(this,
            LiveSessionViewModelFactory(dataManager, compositeDisposable,schedulerProvider))
            .get(GoLiveViewModel::class.java)

        // Created before the observers because they set its message and show it.
        finishDialog = createFinishDialog()

        // Only the two known error keys show the finish dialog; any other message is just logged.
        goLiveViewModel.errorData.observe(this, Observer {
            Log.d("GO_LIVE_ACTIVITY",it)
            if(it!!.contentEquals(goLiveViewModel.liveErrorKey)){
                progress_bar.visibility = View.GONE
                finishDialog?.setMessage(getString(R.string.tutor_not_started_session))
                finishDialog?.show()
            }else if(it.contentEquals(goLiveViewModel.startSessionErrorKey)){
                progress_bar.visibility = View.GONE
                finishDialog?.setMessage("Unable to start live session!!")
                finishDialog?.show()
            }
        })

        // A "success" status is the point where init runs when the session is not an existing one.
        // Any other value shows the failure dialog, whose OK finishes the screen.
        goLiveViewModel.statusUpdateData.observe(this, Observer {
            if(it!!.contentEquals("success")){
                progress_bar.visibility = View.GONE
                init()
            }else{
                progress_bar.visibility = View.GONE
                finishDialog?.setMessage("Unable to start live session!!")
                finishDialog?.show()
            }
        })

        // Any emitted value ends the screen, whatever its content: dialogs close, the video hides,
        // and after 2000 ms a LiveEndEvent goes on the app bus before finish().
        goLiveViewModel.activeStatusData.observe(this, Observer {
            endedByTutorDialog?.dismiss()
            exitDialog?.dismiss()
            finishDialog?.dismiss()
            timeEndedDialog?.dismiss()
            progress_bar.visibility = View.VISIBLE
            live_video_parent_layout.visibility = View.GONE
            Handler(Looper.getMainLooper()).postDelayed({
                (application as ValmeraApplication).getRxBus().send(LiveEndEvent())
                finish()
            }, 2000)
        })

        // These extras fill the non-deep-link path; on a deep link onSessionLoaded overwrites them
        // from the fetched session.
        appId = intent.getStringExtra("EXTRA_APP_ID")
        userId = intent.getIntExtra("EXTRA_USER_ID", -1)
        channelName = intent.getStringExtra("EXTRA_CHANNEL_NAME")
        rtcToken = intent.getStringExtra("EXTRA_RTC_TOKEN")
        rtmToken = intent.getStringExtra("EXTRA_RTM_TOKEN")
        liveSessionId = intent.getIntExtra("EXTRA_LIVE_SESSION_ID", -1)
        isTutor = intent.getBooleanExtra("EXTRA_IS_TUTOR", false)
        title = intent.getStringExtra("EXTRA_TITLE")
        tutorName = intent.getStringExtra("EXTRA_NAME")
        // getLongExtra falls back to -1, so on this path expectedDuration is never null. A missing
        // extra lands in validateSession's ≤ 0 branch and shows the "ended" dialog.
        expectedDuration = intent.getLongExtra("EXTRA_DURATION", -1)
        existingSessionFlag = intent.getStringExtra("PARAM_IS_EXISTING_SESSION")

        // Read with the same defaults that onSessionLoaded uses when the session lacks these
        // fields.
        isLivePro = intent.getIntExtra("EXTRA_IS_LIVE_PRO", AppHelper.TriState.NO.value)
        cameraProfileMobile = intent.getStringExtra("EXTRA_CAMERA_PROFILE_MOBILE")
        lowQuality = intent.getIntExtra("EXTRA_LOW_QUALITY", AppHelper.TriState.YES.value)
        orientationMode = intent.getIntExtra("EXTRA_ORIENTATION_MODE", 0)
        isDeeplink = intent.getBooleanExtra("PARAM_IS_DEEPLINK", false)
        // Used only on the deep-link path; the extra is put by createIntent.
        val sessionId: Int = intent.getIntExtra("PARAM_SESSION_ID", -1)
        isTutor = intent.getBooleanExtra("EXTRA_IS_TUTOR", false)
        entityId = intent.getIntExtra("EXTRA_ENTITY_ID", -1)
        entityType = intent.getIntExtra("EXTRA_ENTITY_TYPE", -1)
        batchCode = intent.getStringExtra("EXTRA_BATCH_CODE")

        // The network speed icon is only kept for the tutor; initVideoGrids hides it again for
        // students.
        if (!isTutor)
            networkSpeedIcon?.visibility = View.GONE

        // With extras in hand, validateSession must pass (it finishes the activity otherwise)
        // before permissions are checked.
        if (!isDeeplink) {
            if (validateSession()) {
                checkPermissionsAndStart()
            }
        } else {
            // On a deep link with no session id (-1), nothing further is started.
            if (sessionId != -1) {
                // When the retained view model already holds session data, for example after
                // recreation, it is reused instead of creating the session again.
                if (goLiveViewModel.liveSessionData.value != null) {
                    val session: LiveSession? = goLiveViewModel.liveSessionData.value?.data
                    onSessionLoaded(sessionId, session)
                } else {
                    goLiveViewModel.createLiveSession(sessionId, isTutor, existingSessionFlag)
                    // Each emitted response is copied into the activity by onSessionLoaded, which
                    // then validates and starts.
                    goLiveViewModel.liveSessionData.observe(this, Observer { createLiveSessionResponse ->
                        val session: LiveSession? = createLiveSessionResponse.data
                        isHostedOnWeb = session?.isHostedOnWeb == 1
                        onSessionLoaded(sessionId, session)
                    })
                }
            }
        }
    }

    /**
     * Copies the session data into the activity and starts the session,
     * finishes activity on invalid session data
     */
    private fun onSessionLoaded(liveSessionId: Int, session: LiveSession?) {
        // A null session leaves every required field null or -1, so the check below fails and the
        // screen finishes.
        appId = session?.appId
        userId = session?.uid ?: -1
        channelName = session?.channelName
        rtcToken = session?.agoraId
        rtmToken = session?.chatId
        this.liveSessionId = liveSessionId
        title = session?.title
        tutorName = session?.tutorName
        expectedDuration = session?.expectedDuration
        isHostedOnWeb = session?.isHostedOnWeb == 1
        isLivePro = session?.showVideo ?: AppHelper.TriState.NO.value
        cameraProfileMobile = session?.cameraProfileMobile
        lowQuality = session?.lowQuality ?: AppHelper.TriState.YES.value
        orientationMode = session?.orientationMode ?: 0
        entityId = session?.entityId ?: -1
        entityType = session?.entityType ?: -1
        batchCode = session?.batchCode
        // The tutor's user id is what later routes the tutor's video into the tutor grid and
        // detects the tutor going offline.
        RtmChatManager.instance.tutorUserId = session?.tutorUserId ?: -1

        // All four strings must be non-empty and both ids set; otherwise the screen finishes
        // without a dialog.
        if (!TextUtils.isEmpty(appId)
            && !TextUtils.isEmpty(channelName)
            && !TextUtils.isEmpty(rtcToken)
            && !TextUtils.isEmpty(rtmToken)
            && userId != -1
            && this.liveSessionId != -1
        ) {
            if (validateSession()) {
                checkPermissionsAndStart()
            }
        } else {
            finish()
        }
    }

    /**
     * Returns false after finishing when credentials or the duration are missing. Otherwise it
     * locks orientation, sets up role-specific controls, click listeners and the liveEventBus
     * subscription, and returns true. It still returns true when the duration is ≤ 0, after
     * showing the "ended" dialog.
     */
    private fun validateSession(): Boolean {
        if (TextUtils.isEmpty(appId)
            || TextUtils.isEmpty(channelName)
            || TextUtils.isEmpty(rtcToken)
            || TextUtils.isEmpty(rtmToken)
            || userId == -1
            || liveSessionId == -1
        ) {
            finish()
            return false
        }

        when {
            expectedDuration != null -> {
                // A duration of zero or less means the class time is already over. The dialog's OK
                // runs endSession.
                if (expectedDuration!! <= 0) {
                    showSessionEndedDialog()
                }
            }
            else -> {
                finish()
                return false
            }
        }

        // Example: orientationMode 2 locks landscape; 0 leaves the requested orientation
        // unchanged.
        when (orientationMode) {
            1 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            2 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Seeds the count before AttendeeCountEvent updates arrive.
        attendeeCount = RtmChatManager.instance.getCount()
        RtmChatManager.instance.setTutor(isTutor)
        tvHeading.text = title

        val leaveMessage = if (isTutor) "Do you want to end the live session?"
        else "Do you want to exit this live session?"
        // The exit dialog only exists from here on, so onBackPressed before this point shows
        // nothing.
        exitDialog = createExitDialog(leaveMessage)

        (application as ValmeraApplication).liveSessionId = liveSessionId
        // Students get only the raise-hand control; the mute buttons appear for them once
        // startLocalVideo puts them on stage.
        if (!isTutor) {
            live_btn_mute_audio.visibility = View.GONE
            live_btn_mute_video.visibility = View.GONE
            ivMore.visibility = View.GONE
            live_btn_raise_hand.visibility = View.VISIBLE
            tvTextShow.visibility = View.GONE
            ivStudentCameraFlip.visibility = View.GONE
            tvDuration.visibility = View.GONE
            tvName.visibility = View.GONE
        } else {
            live_btn_mute_audio.visibility = View.VISIBLE
            live_btn_mute_video.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
            ivStudentCameraFlip.visibility = View.GONE
            live_btn_raise_hand.visibility = View.GONE
        }

        // The end button and the back arrow both go through onBackPressed, so leaving always needs
        // the exit dialog's confirmation.
        live_btn_end_session.setOnClickListener {
            showControls(handler, runnable)
            onBackPressed()
        }

        ivBack.setOnClickListener {
            showControls(handler, runnable)
            onBackPressed()
        }

        // endHandDialog (isRaise true) confirms raising a hand and opens when the student is off
        // stage. raiseHandDialog (isRaise false) confirms stepping down and opens when on stage.
        val endHandDialog = createRaiseHandDialog(getString(R.string.raise_hand_sure), true, userId)
        val raiseHandDialog = createRaiseHandDialog(getString(R.string.raise_hand_stop), false, userId)

        live_btn_raise_hand.setOnClickListener { view: View ->
            showControls(handler, runnable)
            // Raise-hand actions are allowed only when the chat connection state is exactly
            // "CONNECTED"; any other state shows a toast.
            val state = RtmChatManager.instance.getConnectionState()
            if (state!!.contentEquals("CONNECTED")) {
                if (isOnStage) {
                    if (!raiseHandDialog.isShowing) {
                        raiseHandDialog.show()
                    }
                } else {
                    if (!endHandDialog.isShowing) {
                        endHandDialog.show()
                    }
                }
            } else {
                showToast("Poor network connection. Please try again later.")
            }
        }

        // Toggles the flag first, so the toast, icon and engine call all use the new state.
        // Example: unmuted → first tap sets true, shows "Mic disabled!" and mutes the local audio
        // stream.
        live_btn_mute_audio.setOnClickListener { view: View ->
            showControls(handler, runnable)
            isAudioMuted = !isAudioMuted

            when (isAudioMuted) {
                true -> {
                    showToast("Mic disabled!")
                    live_btn_mute_audio.setImageResource(R.drawable.ic_mute_live_audio)
                }
                false -> {
                    showToast("Mic enabled!")
                    live_btn_mute_audio.setImageResource(R.drawable.ic_unmute_live_audio)
                }
            }

            // With no engine, only the flag and the icon change.
            val rtcEngine = getRtcEngine()
            rtcEngine?.muteLocalAudioStream(isAudioMuted)
        }

        // Same toggle pattern as audio; the flag also switches onNetworkQuality to judge by
        // receive quality.
        live_btn_mute_video.setOnClickListener { view: View ->
            showControls(handler, runnable)
            isVideoMuted = !isVideoMuted

            when (isVideoMuted) {
                true -> {
                    showToast("Video paused!")
                    live_btn_mute_video.setImageResource(R.drawable.ic_mute_video)
                }
                false -> {
                    showToast("Video resumed!")
                    live_btn_mute_video.setImageResource(R.drawable.ic_unmute_video)
                }
            }
            val rtcEngine = getRtcEngine()
            rtcEngine?.muteLocalVideoStream(isVideoMuted)
        }

        // Menu items are created once here; the more button only shows the popup.
        setupMoreMenu(ivMore)
        ivMore.setOnClickListener {
            popupMenu?.show()
        }

        // face auto focus starts disabled
        getRtcEngine()?.setCameraAutoFocusFaceModeEnabled(false)

        // The camera flip is only made visible by startLocalVideo and showControls for an on-stage
        // student in video mode.
        ivStudentCameraFlip.setOnClickListener {
            showControls(handler, runnable)
            getRtcEngine()?.switchCamera()
        }

        // Events are handled on the main thread. An error is only printed, and in RxJava an error
        // also ends the subscription, so no further events arrive after one.
        compositeDisposable.add(
            RtmChatManager.instance.liveEventBus.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event: LiveEvent? ->
                    if (event != null) {
                        // Both SessionEndedEvent and ChatMessageEvent only mark the chat icon with
                        // a dot. ErrorEvent opens the "ended by tutor" dialog with its message.
                        when (event) {
                            is SessionEndedEvent -> showChatDot()
                            is ChatMessageEvent -> showChatDot()
                            is ReconnectEvent -> onReconnectHandled()
                            is ErrorEvent -> showEndedByTutorDialog(event.message)
                            is AttendeeCountEvent -> {
                                // The count comes straight from the event; the displayed value is
                                // one less.
                                attendeeCount = event.count
                                updateAttendeesCount()
                            }
                            is RaiseHandAcceptedEvent -> {
                                // Only a student reacts, by becoming a broadcaster through
                                // startLocalVideo.
                                if (!isTutor) startLocalVideo()
                            }
                            is ParticipantLeftEvent -> {
                                // Plays a notification, then toasts the invitation content, or
                                // "New raise hand request" when the content is empty. With no
                                // invitation, only the sound plays.
                                RtmChatManager.instance.playNotification()
                                if (event.invitation != null) {
                                    if (!TextUtils.isEmpty(event.invitation!!.content)) {
                                        showToast(event.invitation!!.content)
                                    } else {
                                        showToast("New raise hand request")
                                    }
                                }
                            }
                            is RaiseHandEndedEvent -> {
                                // The event carries the id as a string, so the own Int id is
                                // compared as a string. Only the affected student leaves the
                                // stage.
                                val userId = event.userId
                                if (userId != null && userId == this.userId.toString()) switchToAudience()
                            }
                            is UserEvent -> {
                                // Meta data is loaded for users other than this one.
                                if (event.userId != null) {
                                    val userId = event.userId
                                    if (userId == null || userId != this.userId)
                                        goLiveViewModel.loadMetaData(event.userId!!)
                                }
                            }
                        }
                    }
                }, Consumer { throwable: Throwable -> throwable.printStackTrace() })
        )

        // Taps on the main layout or the bottom bar bring the controls back and restart the 2.5 s
        // hide delay.
        rlMain.setOnClickListener {
            showControls(handler, runnable)
        }

        bottom_container.setOnClickListener {
            showControls(handler, runnable)
        }

        return true
    }

    /**
     * Despite the name, this turns face auto-focus off and relabels the first menu item to offer
     * turning it on. Unsupported cameras only get a toast and keep their state.
     */
    private fun setFocusMode(menu: PopupMenu) {
        if(getRtcEngine()?.isCameraAutoFocusFaceModeSupported == true) {
            autoFocusEnabled = false
            showToast("Auto Focus Disabled")
            getRtcEngine()?.setCameraAutoFocusFaceModeEnabled(false)

            // getItem(0) is the item with id 0 added first in setupMoreMenu.
            menu.menu.getItem(0).title =
                ContextCompat.getDrawable(this, R.drawable.ic_turn_on_focus)?.let {
                    buildDrawableLabel(it, "Turn ON Auto Focus")
                }
        }else{
            showToast("Camera doesn't support this feature")
        }
    }

    /**
     * Turns face auto-focus on and relabels the first item to offer turning it off.
     * onPopupMenuItemSelected alternates between this and setFocusMode.
     */
    private fun enableAutoFocus(menu: PopupMenu) {
        if(getRtcEngine()?.isCameraAutoFocusFaceModeSupported == true) {
            autoFocusEnabled = true
            showToast("Auto Focus Enabled")
            getRtcEngine()?.setCameraAutoFocusFaceModeEnabled(true)

            menu.menu.getItem(0).title =
                ContextCompat.getDrawable(this, R.drawable.ic_turn_off_focus)?.let {
                    buildDrawableLabel(it, "Turn OFF Auto Focus")
                }
        }else{
            showToast("Camera doesn't support this feature")
        }
    }

    /**
     * Builds the popup anchored to the more button. Item ids 0 and 1 must match the cases in
     * onPopupMenuItemSelected.
     */
    private fun setupMoreMenu(view: View) {
        popupMenu = PopupMenu(this, view)
        // Dismisses first, then routes the click; the listener's return value is whatever the
        // handler returns.
        popupMenu?.setOnMenuItemClickListener {
            popupMenu?.dismiss()
            onPopupMenuItemSelected(it, popupMenu!!)
        }

        popupMenu?.menu?.add(0, 0, 0,
            ContextCompat.getDrawable(this, R.drawable.ic_turn_on_focus)?.let {
                buildDrawableLabel(it, "Turn ON Auto Focus")
            })

        popupMenu?.menu?.add(0, 1, 0,
            ContextCompat.getDrawable(this, R.drawable.ic_rotate)?.let {
                buildDrawableLabel(
                    it,
                    "Rotate Camera"
                )
            })
    }

    /**
     * Bounds must be set or the ImageSpan draws nothing. The span covers index 0 to 1, so the icon
     * replaces the first of the three leading spaces and the other two pad it from the text.
     * Example: "Rotate Camera" shows as icon, two spaces, "Rotate Camera".
     */
    private fun buildDrawableLabel(drawable: Drawable, label: String): CharSequence {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val drawableAndLabel: CharSequence = SpannableString("   $label")
        (drawableAndLabel as SpannableString).setSpan(
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return drawableAndLabel
    }

    /**
     * Returns true for ids 0 and 1, false for any other id. Both cases restart the controls' hide
     * delay.
     */
    private fun onPopupMenuItemSelected(item: MenuItem, menu: PopupMenu): Boolean {
        when (item.itemId) {
            0 -> {
                showControls(handler, runnable)
                // Toggles face auto-focus based on the current flag.
                if (autoFocusEnabled) setFocusMode(menu) else enableAutoFocus(menu)
                return true
            }
            1 -> {
                showControls(handler, runnable)
                getRtcEngine()?.switchCamera()
                return true
            }
        }

        return false
    }

    /**
     * Posts the check at once, then the finally block reposts it every 20000 ms even when a check
     * throws. onDestroy removes it.
     */
    private fun startRecordingMonitor() {
        uiHandler = Handler()
        heartbeatRunnable = object : Runnable {
            override fun run() {
                try {
                    checkScreenRecording()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    uiHandler?.postDelayed(this, 20000)
                }
            }
        }
        (heartbeatRunnable as Runnable).let { uiHandler?.post(it) }
    }

    /**
     * Looks through up to 64 running services. Any class name containing the lowercase text
     * "record" (case-sensitive) shows a toast and finishes, once per match.
     */
    private fun checkScreenRecording() {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(64)) {
            if (service.service.className.contains("record")) {
                Toast.makeText(applicationContext, "Kindly avoid recording video to continue watching", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    /**
     * Example: a count of 5 shows 4, and a count of 0 or 1 shows 0.
     */
    private fun updateAttendeesCount() {
        tvAttendiesCount.text = max(0, attendeeCount - 1).toString()
    }

    /**
     * Counts the remaining seconds down from expectedDuration, one per second. Example: 3600 shows
     * "00:59:59" after the first second. The loop ends only when the thread is interrupted.
     */
    private fun startTimer() {
        var expectedDuration = expectedDuration!!
        durationThread = Thread(Runnable {
            while (true) {
                try {
                    Thread.sleep(1000)
                    runOnUiThread {
                        // The decrement and display both run on the UI thread, so the captured
                        // counter is only changed there.
                        expectedDuration--
                        updateDuration(expectedDuration)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    break
                }
            }
        })
        durationThread?.start()
    }

    /**
     * Start the duration timer for the live, with interval of 1 second
     */
    private fun startDurationTimer() {
        // sessionEnded is in the companion object, so it is reset before each new timer starts.
        sessionEnded = false
        // Stored statically so onDestroy and endSession can reach it; each call replaces the
        // previous reference.
        sessionTimer = Timer()
        sessionTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Once endSession sets sessionEnded, the next tick cancels and purges the timer
                // from its own thread.
                when (sessionEnded) {
                    true -> {
                        sessionTimer?.cancel()
                        sessionTimer?.purge()
                    }
                    false -> {
                        // Each one-second tick calls showControls, which removes the pending hide
                        // and posts a new one 2.5 s later. While this timer runs, the hide
                        // therefore never fires.
                        runOnUiThread {
                            val elapsedText = getElapsedTimeText()
                            tvDuration.text = elapsedText
                            tvTextShow.visibility = View.GONE
                            tvDuration.visibility = View.VISIBLE
                            tvName.visibility = View.VISIBLE
                            showControls(handler,runnable)
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Formats the time since sessionStartTime. Example: 3,725,000 ms gives hours 1, remainder
     * 125,000, minutes 2, seconds 5, and "01 : 02: 05". At 100 hours or more it returns an empty
     * string.
     */
    fun getElapsedTimeText(): String {
        val timeElapsed = System.currentTimeMillis() - sessionStartTime
        val hours = (timeElapsed / 3600000).toInt()
        if (hours.toString().length > 2) {
            return ""
        }
        val remainder = timeElapsed - 3600000 * hours
        val minutes = remainder.toInt() / 60000
        val seconds = (remainder - 60000 * minutes).toInt() / 1000
        // "00" zero-pads single digits; values with two digits are used as they are.
        val formatter = DecimalFormat("00")
        var stringSecs = seconds.toString()
        var stringMin = minutes.toString()
        var stringHr = hours.toString()
        if (seconds.toString().length == 1) {
            stringSecs = formatter.format(seconds)
        }
        if (minutes.toString().length == 1) {
            stringMin = formatter.format(minutes)
        }
        if (hours.toString().length == 1) {
            stringHr = formatter.format(hours)
        }
        return "$stringHr : $stringMin: $stringSecs"
    }

    // Shows the end warning five minutes before the end, hides it five seconds later
    private fun updateDuration(expectedDuration: Long) {
        // The parameter is the remaining seconds; the field this.expectedDuration still holds the
        // starting value.
        tvDuration.text = formatDuration(expectedDuration)
        when {
            // Fires five seconds after start, swapping the "going live now" text for the name and
            // clock. The when takes the first match, so with a start of 305 this branch wins at
            // 300 and the five-minute warning is not shown.
            this.expectedDuration != null && (expectedDuration == (this.expectedDuration!! - 5)) -> {
                tvTextShow.visibility = View.GONE
                tvName.visibility = View.VISIBLE
                tvDuration.visibility = View.VISIBLE
                showControls(handler!!, runnable!!)
            }
            // 300 s is five minutes before the end. The controls are shown without auto-hide so
            // the warning stays readable.
            expectedDuration == 300L -> {
                showControls(handler!!, runnable!!, false)
                tvTextShow.visibility = View.VISIBLE
                tvName.visibility = View.GONE
                tvDuration.visibility = View.GONE
                tvTextShow.text = getString(R.string.live_class_end)
            }
            // Five seconds after the warning, the name and clock return and the controls resume
            // auto-hiding.
            expectedDuration == 295L -> {
                showControls(handler!!, runnable!!)
                tvTextShow.visibility = View.GONE
                tvName.visibility = View.VISIBLE
                tvDuration.visibility = View.VISIBLE
            }
            // At zero the time-exceeded dialog opens; a failure to show it is logged instead of
            // thrown.
            expectedDuration == 0L -> {
                tvName.visibility = View.GONE
                tvDuration.visibility = View.GONE
                try {
                    showTimeExceededDialog()
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds. Example: 3725 gives 1, 2 and 5, so
     * "01:02:05".
     */
    private fun formatDuration(expectedDuration: Long): String {
        val seconds = expectedDuration % 60
        val minutes = expectedDuration / 60 % 60
        val hours = expectedDuration / 60 / 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Places the tutor and student grids side by side and records the landscape state for the text
     * overlay.
     */
    private fun setHorizontalLayout() {
        isLandscapeLayout = true
        layoutHorizontal(live_video_grid_layout_tutor)
        layoutHorizontal(live_video_grid_layout_students)
    }

    /**
     * Stacks the two grids vertically and clears the landscape flag.
     */
    private fun setVerticalLayout() {
        isLandscapeLayout = false
        layoutVertical(live_video_grid_layout_tutor)
        layoutVertical(live_video_grid_layout_students)
    }

    /**
     * A width of 0 with weight 1 makes both grids share the container width equally.
     */
    private fun layoutHorizontal(view: View) {
        linear_layout_container.orientation = LinearLayout.HORIZONTAL
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.height = LinearLayout.LayoutParams.MATCH_PARENT
        params.width = 0
        params.weight = 1f
        view.layoutParams = params
        view.requestLayout()
    }

    /**
     * A height of 0 with weight 1 makes both grids share the container height equally.
     */
    private fun layoutVertical(view: View) {
        linear_layout_container.orientation = LinearLayout.VERTICAL
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.height = 0
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.weight = 1f
        view.layoutParams = params
        view.requestLayout()
    }

    private fun showChatDot() {
        ivChat.setImageResource(R.drawable.ic_chat)
    }

    private fun hideChatDot() {
        ivChat.setImageResource(R.drawable.ic_chat_without_dot)
    }

    /**
     * Removing the pending hide first keeps only one hide runnable queued. Passing false leaves
     * the controls up until a later call hides them.
     */
    private fun showControls(handler: Handler?, runnable: Runnable?, autoHideControls: Boolean = true) {
        if (controlsVisible && handler != null) {
            handler.removeCallbacks(runnable)
        }
        controlsVisible = true
        llToolbar.animate().alpha(1F).setDuration(500)
        bottom_container.animate().alpha(1F).setDuration(500)
        bottom_container.visibility = View.VISIBLE

        // The camera flip only appears for a student on stage in video mode (layout mode 1).
        if (isOnStage && getLayoutMode() == 1) {
            ivStudentCameraFlip.animate().alpha(1F).setDuration(500)
            ivStudentCameraFlip.visibility = View.VISIBLE
        }

        if (autoHideControls && handler != null) {
            handler.postDelayed(runnable, 2500)
        }
    }

    /**
     * Fades out the toolbar and bottom bar, closes the popup, and hides the camera flip when on
     * stage.
     */
    private fun hideControls() {
        controlsVisible = false
        llToolbar.animate().alpha(0F).setDuration(500)

        bottom_container.animate().alpha(0F).setDuration(500)
        popupMenu?.dismiss()
        bottom_container.visibility = View.INVISIBLE

        if (isOnStage) {
            ivStudentCameraFlip.animate().alpha(0F).setDuration(500)
            ivStudentCameraFlip.visibility = View.GONE
        }
    }

    /**
     * Order matters: the engine starts before the chat manager and grids use it, the video
     * dimensions are chosen before joining, and the chat login uses the channel the engine joined.
     */
    private fun init() {
        if (TextUtils.isEmpty(appId)) {
            finish()
            return
        }
        initEngine(appId!!)
        RtmChatManager.instance.init(appId!!, userId, this)

        // Must run after initEngine: it sets the beauty options and the student's or tutor's role
        // on the engine.
        initVideoGrids()

        selectVideoDimensions()

        // channelName and rtcToken were checked as non-empty by validateSession before init can
        // run.
        joinChannel(channelName!!, rtcToken!!, userId)
        setupChatButton(channelName!!, userId)

        RtmChatManager.instance.login(rtmToken!!, userId, channelName!!, false)

        configureRtcSettings()
        configureRtmSettings()
        // The tutor first sees "going live now"; updateDuration swaps it for the name and clock
        // five seconds in.
        if (isTutor) {
            tvName.text = tutorName
            tvTextShow.visibility = View.VISIBLE
            tvName.visibility = View.GONE
            tvDuration.visibility = View.GONE
            tvTextShow.text = getString(R.string.going_live_now)

            // A multiple-course session with a duration of exactly 1 gets a count-up clock from
            // now. Every other tutor session counts down from expectedDuration.
            if (entityType == AppHelper.ScopeLevel.MULTIPLE_COURSE.value && expectedDuration != null && expectedDuration == 1L) {
                sessionStartTime = System.currentTimeMillis()
                startDurationTimer()
            } else {
                startTimer()
            }
        } else {
            // Students get no clock, only the controls shown once.
            showControls(handler!!, runnable!!)
        }

        RtmChatManager.instance.updateToken(rtmToken)

        // the tutor loads the student list and user meta data up front
        if (isTutor) {
            // The observers fill the chat manager's student cache, which names the participants
            // and raised hands.
            goLiveViewModel.loadStudents(entityType, entityId, batchCode)
            // Both observers are tied to this activity's lifecycle.
            goLiveViewModel.studentListData.observe(this, StudentListObserver)
            goLiveViewModel.metaData.observe(this, StudentMetaObserver)
        }
    }

    /**
     * The chat screen is opened with the channel name in the parameter named userName, which is
     * sent as "targetName".
     */
    private fun setupChatButton(channelName: String, userId: Int) {
        ivChat.setOnClickListener {
            showControls(handler, runnable)
            updateTextOverlayLayout()
            hideChatDot()
            openChat(channelName, userId)
        }
    }

    /**
     * Beauty effects are turned off before the grids are set up.
     */
    private fun initVideoGrids() {
        getRtcEngine()?.setBeautyEffectOptions(false, LiveConfig.getBeautyOptions())
        tutorVideoGrid = findViewById(R.id.live_video_grid_layout_tutor)
        tutorVideoGrid?.setIsTutorLayout(true)
        tutorVideoGrid?.setStatsManager(getTutorStatsManager())

        studentVideoGrid = findViewById(R.id.live_video_grid_layout_students)
        studentVideoGrid?.setIsTutorLayout(false)
        studentVideoGrid?.setStatsManager(getStudentStatsManager())

        // A student joins muted and as audience; only the tutor starts broadcasting at once.
        if (!isTutor) {
            networkSpeedIcon?.visibility = View.GONE
            getRtcEngine()?.muteLocalAudioStream(true)
            switchToAudience()
        } else {
            startLocalVideo()
        }
    }

    /**
     * The index comes from getVideoQuality and picks one entry of LiveConfig's dimension list.
     */
    private fun selectVideoDimensions() {
        val dimens = LiveConfig.getVideoDimensions()
        videoDimensions = dimens.get(getVideoQuality()!!.videoDimenIndex)
    }

    /**
     * All three permissions must be granted; otherwise the system request runs and
     * onRequestPermissionsResult continues the flow.
     */
    private fun checkPermissionsAndStart() {
        val needRequest = !REQUIRED_PERMISSIONS.all { hasPermission(it) }

        if (needRequest) {
            requestLivePermissions()
        } else {
            startLiveSession()
        }
    }

    /**
     * The message depends on the role. OK logs an analytics event and ends the session; CANCEL
     * does nothing, and the dialog cannot be dismissed by tapping outside.
     */
    private fun createExitDialog(message: String): AlertDialog {
        return AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                "OK"
            ) { dialog: DialogInterface, which: Int ->
                trackEvent("Live Class end click", liveSessionId, batchCode)
                // Set before endSession so an ErrorEvent caused by this ending does not pop the
                // "ended by tutor" dialog.
                if (isTutor) {
                    isEndingByTutor = true
                }
                dialog.dismiss()
                endSession()
            }
            .setNegativeButton("CANCEL") { _, _ -> }
            .setCancelable(false)
            .create()
    }

    /**
     * On OK, raising sends the request through the chat manager, and stepping down calls
     * switchToAudience at once. The uid parameter is not read.
     */
    private fun createRaiseHandDialog(message: String, isRaise: Boolean, uid: Int): AlertDialog {
        return AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                "OK"
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                if (isRaise) {
                    RtmChatManager.instance.raiseHand()
                } else {
                    showToast("Raise hand request ended!")
                    switchToAudience()
                }
            }
            .setNegativeButton("CANCEL") { _, _ -> }
            .setCancelable(false)
            .create()
    }

    /**
     * The message is set by the error and status observers before show. OK always finishes the
     * screen.
     */
    private fun createFinishDialog(): AlertDialog {
        return AlertDialog.Builder(this)
            .setPositiveButton(
                "OK"
            ) { dialog: DialogInterface?, i: Int ->
                finish()
            }
            .setCancelable(false)
            .create()
    }

    /**
     * Leaves and destroys the engine, closes chat, shows loading, clears the app's session id and
     * reports the status. The activity does not finish here; the activeStatusData observer does
     * that.
     */
    private fun endSession(liveSessionId: Int? = null) {
        // Stops the count-up TimerTask at its next tick.
        sessionEnded = true
        setCallback(this)
        // The channel is left before the engine is destroyed.
        getRtcEngine()?.leaveChannel()
        RtcEngine.destroy()

        RtmChatManager.instance.logout()
        RtmChatManager.instance.close()

        setLoading(true)
        progress_bar.visibility = View.VISIBLE
        (application as ValmeraApplication).liveSessionId = -1

        // Passes the field id plus the optional parameter; every call in this class leaves the
        // parameter null.
        goLiveViewModel.updateLiveStatus(this.liveSessionId, liveSessionId)

        // Interrupting the countdown thread breaks its sleep loop.
        if (durationThread != null && durationThread!!.isAlive) {
            durationThread!!.interrupt()
        }
    }

    /**
     * The dialog cannot be cancelled and its negative action does nothing, so "End Session" is the
     * only way forward.
     */
    private fun showTimeExceededDialog() {
        val dialog = InfoDialog(this@GoLiveActivity, 1, R.drawable.ic_timeelapse_dialog,
            "Time exceeded!", "You have finished your requested live session timings.", "End Session",
            object : InfoDialog.Listener {
                override fun onPositiveClick(type: Int) {
                    endSession()
                }

                override fun onNegativeClick(type: Int) {

                }

            }, false, "")
        dialog.setCancelable(false)
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * A new dialog replaces timeEndedDialog on each call; its OK ends the session.
     */
    private fun showSessionEndedDialog() {
        timeEndedDialog = AlertDialog.Builder(this)
            .setMessage("Live session has been ended")
            .setPositiveButton(
                "OKAY"
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                endSession()
            }
            .setCancelable(false)
            .create()
        // A failure to show the dialog is only printed.
        try {
            if (!timeEndedDialog!!.isShowing)
                timeEndedDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is created once, so its message keeps the reason from the first call; later calls
     * only re-show it.
     */
    private fun showEndedByTutorDialog(reason: String?) {
        if (isEndingByTutor)
            return

        var message = "Live session ended by tutor!"
        // Example: reason "RTC (17)" gives "Live session ended by tutor! (RTC (17))".
        if (!TextUtils.isEmpty(reason)) {
            message = "Live session ended by tutor! ($reason)"
        }
        if (endedByTutorDialog == null) {
            endedByTutorDialog = AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(
                    "OKAY"
                ) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    endSession()
                }
                .setCancelable(false)
                .create()
        }
        if (endedByTutorDialog != null && !endedByTutorDialog!!.isShowing) {
            endedByTutorDialog?.show()
        }
    }

    /**
     * Sends ACTION, sessionId and, when present, batchCode. Any exception is logged rather than
     * thrown.
     */
    private fun trackEvent(action: String, sessionId: Int, batch: String?) {
        try {
            val properties = HashMap<String, Any>()
            properties["ACTION"] = action

            if (batch != null) {
                properties["batchCode"] = batch
            }
            properties["sessionId"] = sessionId

            AnalyticsTracker.trackEvent(properties, this)
        } catch (t: Exception) {
            AppUtils.logException(t)
        }
    }

    /**
     * Developer settings are re-checked on every resume, and the alert is closed once they are
     * off.
     */
    override fun onResume() {
        super.onResume()
        if (isAdbEnabled())
            showDeveloperSettingsAlert()
        else
            dismissAlert()
    }

    /**
     * super is never called, so back only opens the exit dialog, and does nothing before
     * validateSession has created it.
     */
    override fun onBackPressed() {
        exitDialog?.show()
    }

    /**
     * Stops every repeating piece this activity started: the recording monitor, the pending hide,
     * the coroutine scope, the static count-up timer and the countdown thread.
     */
    override fun onDestroy() {
        if (heartbeatRunnable != null) {
            uiHandler?.removeCallbacks(heartbeatRunnable!!)
        }
        if (runnable != null) {
            handler?.removeCallbacks(runnable!!)
        }
        coroutineScope.cancel()
        sessionTimer?.cancel()
        if (durationThread != null && durationThread!!.isAlive) {
            durationThread!!.interrupt()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 1313 is the request code used by openChat. OK clears the chat dot and restores the
            // default text margins.
            1313 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    hideChatDot()

                    resetTextOverlayLayout()
                    isNotInChat = true
                }
                // Returning from chat with RESULT_CANCELED reports the live status for this
                // session.
                Activity.RESULT_CANCELED -> goLiveViewModel.updateLiveStatus(liveSessionId)

            }
        }
    }

    /**
     * Marks the user as in chat and opens the chat screen with role, orientation and chat token.
     * Its result comes back in onActivityResult under 1313.
     */
    private fun openChat(userName: String, uid: Int) {
        isNotInChat = false

        val intent = Intent(this, MessageActivity::class.java).apply {
            putExtra("chatMode", false)
            putExtra("targetName", userName)
            putExtra("userId", uid)
            putExtra("isTutor", isTutor)
            putExtra("orientationMode", orientationMode)
            putExtra("rtmToken", rtmToken)
        }

        startActivityForResult(intent, 1313)
    }

    override fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun requestLivePermissions() {
        // Request code 16 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 16)
    }

    /**
     * For each permission: if a rationale should be shown, or the permission is still denied, a
     * toast finishes the screen. Only when every one passes does the session start. An empty
     * permissions array, such as a cancelled request, leaves allGranted false and does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            16 -> {
                var allGranted = false
                for (permission: String in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showPermissionRequired()
                        return
                    } else if (!hasPermission(permission)) {
                        showEnablePermissionsToast()
                        return
                    }
                    allGranted = true
                }
                if (allGranted) {
                    startLiveSession()
                }
            }
            else -> {
            }
        }
    }

    /**
     * An existing session ("1") goes straight to init. Otherwise the view model ends any earlier
     * run, and init waits for statusUpdateData to report "success".
     */
    private fun startLiveSession() {

        if (existingSessionFlag != null && existingSessionFlag == "1") {
            progress_bar.visibility = View.GONE
            showControls(handler!!, runnable!!)
            init()
        } else {
            goLiveViewModel.endLiveSession(liveSessionId)
        }
    }

    /**
     * Screen sizes are in dp. Example: a 800 dp wide landscape screen gives a right margin of 420
     * dp; portrait uses a bottom margin of half the screen height plus 10 dp.
     */
    private fun updateTextOverlayLayout() {
        if (isLandscapeLayout) {
            val displayMetrics = resources.displayMetrics
            // Screen sizes are turned into dp because setMarginsDp treats its arguments as dp. In
            // landscape, the text is kept to the left half of the screen.
            val screenWidth = displayMetrics.widthPixels / displayMetrics.density
            setMarginsDp(
                tvTextShow,
                10f + 10f,  // left
                10f,  //top
                screenWidth / 2f + 10f + 10f,  // right
                100f
            ) // bottom
        } else {
            val displayMetrics = resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels / displayMetrics.density
            setMarginsDp(
                tvTextShow,
                10f + 10f,  // left
                10f,  //top
                10f + 10f,  // right
                screenHeight / 2f + 10f
            ) // bottom
        }
    }

    /**
     * Restores the margins used outside chat: 20 dp on the sides, 10 dp top, 100 dp bottom.
     */
    private fun resetTextOverlayLayout() {
        setMarginsDp(
            tvTextShow, 10f + 10f,  // left
            10f,  //top
            10f + 10f,  // right
            100f // bottom
        )
    }

    /**
     * Converts each dp value to pixels and truncates to Int. Views whose layout params are not
     * MarginLayoutParams are left unchanged.
     */
    private fun setMarginsDp(view: View, l: Float, t: Float, r: Float, b: Float) {
        if (view.layoutParams is MarginLayoutParams) {
            val leftDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                l,
                resources.displayMetrics
            )
            val rightDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                r,
                resources.displayMetrics
            )
            val bottomDp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                b,
                resources.displayMetrics
            )
            val topDp =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, t, resources.displayMetrics)
            val p = view.layoutParams as MarginLayoutParams
            p.setMargins(leftDp.toInt(), topDp.toInt(), rightDp.toInt(), bottomDp.toInt())
            view.requestLayout()
        }
    }

    /**
     * Used when the user should be asked again; the screen finishes either way.
     */
    private fun showPermissionRequired() {
        Toast.makeText(this, "Permission Required to Go Live.", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun showEnablePermissionsToast() {
        Toast.makeText(this, "Please enable permissions from Settings.", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Local video always uses uid 0. A student in video mode shows the own camera in the student
     * grid; in audio mode local video is disabled but audio is enabled. Either way the student is
     * then on stage.
     */
    private fun startLocalVideo() {
        getRtcEngine()?.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER)
        val surface = createSurfaceView(0, true)
        if (isTutor) {
            tutorVideoGrid?.addUserVideoSurface(0, surface, true)
        } else {
            if (getLayoutMode() == 1) {
                studentVideoGrid?.visibility = View.VISIBLE
                studentVideoGrid?.addUserVideoSurface(0, surface, true)
                ivStudentCameraFlip.visibility = View.VISIBLE
                live_btn_mute_video.visibility = View.VISIBLE
                live_btn_mute_video.setImageResource(R.drawable.ic_unmute_video)
            } else {
                studentVideoGrid?.visibility = View.GONE
                getRtcEngine()?.enableLocalVideo(false)
                getRtcEngine()?.enableAudio()
            }

            isOnStage = true
            live_btn_raise_hand.setImageResource(R.drawable.ic_hand_raised)
            // Audio starts unmuted on stage, though isAudioMuted is not reset here.
            live_btn_mute_audio.setImageResource(R.drawable.ic_unmute_live_audio)
            live_btn_mute_audio.visibility = View.VISIBLE
        }
    }

    /**
     * Returns to audience and removes the uid 0 local surface. A student also leaves the stage,
     * clears the own raised hand in the chat manager and loses the mute and flip controls.
     */
    private fun switchToAudience() {
        getRtcEngine()?.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE)
        setupVideoView(0, true)
        if (isTutor) {
            tutorVideoGrid?.removeUserVideo(0, true)
        } else {
            if (getLayoutMode() == 1) {
                studentVideoGrid?.removeUserVideo(0, true)
            } else {
                studentVideoGrid?.visibility = View.GONE
            }

            isOnStage = false
            live_btn_raise_hand.setImageResource(R.drawable.ic_hand_raise)
            RtmChatManager.instance.removeRaisedHand(userId)
            live_btn_mute_audio.visibility = View.GONE
            live_btn_mute_video.visibility = View.GONE
            ivStudentCameraFlip.visibility = View.GONE
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Log.d("GO_LIVE_ACTIVITY", "User with uid $uid joined channel $channel")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Log.d("GO_LIVE_ACTIVITY", "User with uid $uid joined")
        // The chat manager is told of every remote join.
        RtmChatManager.instance.onUserJoined()
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // Views are only changed on the UI thread. Only a student reacts with UserOfflineEvent(1),
        // and only for reason 0 from the tutor's uid.
        runOnUiThread {
            removeRemoteUser(uid)
            if (reason == 0 && !isTutor
                && uid == RtmChatManager.instance.tutorUserId
            ) {
                RtmChatManager.instance.liveEventBus
                    .post(UserOfflineEvent(1))
            }
        }
    }

    /**
     * The listed orientation values get the side-by-side layout, and portrait gets the stacked
     * one; any other value changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        println(newConfig.orientation)
        if (newConfig.orientation == 0 ||
            newConfig.orientation == 2 ||
            newConfig.orientation == 6
        ) {
            setHorizontalLayout()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVerticalLayout()
        }
    }

    override fun onRtcError(errorCode: Int) {
        // Only the listed codes are logged and turned into an ErrorEvent. The liveEventBus
        // subscription shows that as the "ended by tutor" dialog with "RTC (code)".
        if (errorCode == 17 || errorCode == 101 || errorCode == 102 || errorCode == 109
            || errorCode == 110 || errorCode == 123 || errorCode == 134
        ) {
            val bundle = Bundle()
            bundle.putInt("error_code", errorCode)
            logEvent(channelName, userId, "rtc_error", bundle)
            RtmChatManager.instance.liveEventBus.post(ErrorEvent("RTC ($errorCode)"))
        }
    }

    /**
     * Updates the uid 0 entry with the chosen dimensions and the sent frame rate. Network quality
     * is logged at most once every 30 s.
     */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {
        if(stats != null){
            val videoStats = getTutorStatsManager()?.getStatsData(0) as VideoStats?
            videoStats?.width = videoDimensions!!.width
            videoStats?.height = videoDimensions!!.height
            videoStats?.framerate = stats.sentFrameRate

            if ((System.currentTimeMillis() - lastStatsUpdate) > 30 * 1000) {
                lastStatsUpdate = System.currentTimeMillis()
                // The role decides which stats manager's uid 0 entry supplies the logged
                // qualities.
                val manager = if (isTutor) getTutorStatsManager() else getStudentStatsManager()
                val networkStats = manager?.getStatsData(0) as VideoStats?
                networkStats?.let { data ->
                    val bundle = Bundle().apply {
                        putString("send_network_quality", data.sendQuality)
                        putString("recv_network_quality", data.recvQuality)
                    }

                    logEvent(channelName, userId, "rtc_network_speed", bundle)
                }
            }
        }
    }

    /**
     * Copies session-wide delay, bitrates, CPU use and loss into the uid 0 stats entry, but only
     * while the tutor stats manager is enabled.
     */
    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
        stats?.run {
            if (!getTutorStatsManager()!!.isEnabled())
                return

            val videoStats = getTutorStatsManager()?.getStatsData(0) as VideoStats?
            videoStats?.lastMileDelay = lastmileDelay
            videoStats?.videoSendBitrate = txVideoKBitRate
            videoStats?.videoRecvBitrate = rxVideoKBitRate
            videoStats?.audioSendBitrate = txAudioKBitRate
            videoStats?.audioRecvBitrate = rxAudioKBitRate
            videoStats?.cpuApp = cpuAppUsage
            videoStats?.cpuTotal = cpuTotalUsage
            videoStats?.sendLoss = txPacketLossRate
            videoStats?.recvLoss = rxPacketLossRate
        }
    }

    /**
     * Hands the current user's name to the chat manager.
     */
    fun configureRtcSettings() {
        RtmChatManager.instance.setUserName(dataManager.getCurrentUserName())
    }

    /**
     * Hands the session tutor's name to the chat manager.
     */
    fun configureRtmSettings() {
        RtmChatManager.instance.setTutorName(dataManager.getSessionTutorName())
    }

    /**
     * Fills the per-uid audio stats entry while stats are enabled; uids without an entry are
     * skipped.
     */
    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        if (stats != null) {
            if (!getTutorStatsManager()!!.isEnabled())
                return

            val statsEntry = getTutorStatsManager()?.getStatsData(stats.uid) as AudioStats?
            statsEntry?.networkDelay = stats.networkTransportDelay
            statsEntry?.jitterBufferDelay = stats.jitterBufferDelay
            statsEntry?.audioLossRate = stats.audioLossRate
            statsEntry?.quality = getTutorStatsManager()?.qualityToString(stats.quality)
        }
    }

    private fun onReconnectHandled() {
    }

    /**
     * For a student, the tutor's stream goes to the tutor grid. Every other stream gets the
     * lowQuality stream type and is shown in the student grid only in video mode.
     */
    private fun setupRemoteVideoView(uid: Int) {
        val surface = createSurfaceView(uid, false)
        if (!isTutor && uid == RtmChatManager.instance.tutorUserId) {
            tutorVideoGrid?.addUserVideoSurface(uid, surface, false)
        } else {
            getRtcEngine()?.setRemoteVideoStreamType(uid, lowQuality)
            if (getLayoutMode() == 1) {
                studentVideoGrid?.visibility = View.VISIBLE
                studentVideoGrid?.addUserVideoSurface(uid, surface, false)
            } else {
                studentVideoGrid?.visibility = View.GONE
            }
        }
    }

    /**
     * In audio-only mode an attendee is counted when their audio joins, since no video will
     * arrive.
     */
    override fun onRemoteAudioJoined(uid: Int) {
        if (getLayoutMode() == 0)
            addAttendee(uid)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        // In video mode the attendee is added on the first decoded frame, after the view is set
        // up.
        runOnUiThread {
            setupRemoteVideoView(uid)
            if (getLayoutMode() == 1) {
                addAttendee(uid)
            }
        }
    }

    /**
     * The first local frame hides the loading spinner.
     */
    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        runOnUiThread {
            progress_bar.visibility = View.GONE
        }
    }

    /**
     * Only the tutor keeps the user list. A uid is added once, compared as a string, and marked
     * false.
     */
    private fun addAttendee(uid: Int) {
        if (isTutor) {
            val studentList: MutableList<LiveUser> = RtmChatManager.instance.userList
            var studentFound = false
            for (student: LiveUser in studentList) {
                if (student.uid == uid.toString()) {
                    studentFound = true
                    break
                }
            }

            if (!studentFound) {
                RtmChatManager.instance.userList.add(LiveUser(uid.toString(), false))
            }
        }
    }

    /**
     * Drops the user from the tutor's list and removes their video from the grid that holds it.
     */
    private fun removeRemoteUser(uid: Int) {
        println("User id remove remote user $uid")

        if (isTutor) {
            for (student: LiveUser in RtmChatManager.instance.userList) {
                if (student.uid == uid.toString()) {
                    // The break must follow the removal, since continuing a for-each over a list
                    // just changed would throw ConcurrentModificationException.
                    RtmChatManager.instance.userList.remove(student)
                    break
                }
            }
        }

        setupVideoView(uid, false)
        if (!isTutor && uid == RtmChatManager.instance.tutorUserId) {
            tutorVideoGrid?.removeUserVideo(uid, false)
        } else if (getLayoutMode() == 1) {
            studentVideoGrid?.removeUserVideo(uid, false)
        } else {
            studentVideoGrid?.visibility = View.GONE
        }
    }

    /**
     * Stores readable send and receive quality for the uid, then updates the speed icon at most
     * every 10 s. The transmit quality is used unless video is muted, in which case receive
     * quality is used.
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        val manager = getTutorStatsManager()
        if (manager?.isEnabled() != true)
            return

        val stats = if (isTutor) getTutorStatsManager() else getStudentStatsManager()
        val videoStats = stats?.getStatsData(uid) as VideoStats?
        if (videoStats != null) {
            videoStats.sendQuality = stats?.qualityToString(txQuality)
            videoStats.recvQuality = stats?.qualityToString(rxQuality)
        }

        if ((System.currentTimeMillis() - lastNetworkUpdate) > 10 * 1000) {
            lastNetworkUpdate = System.currentTimeMillis()
            var downlink = txQuality
            if (isVideoMuted) {
                downlink = rxQuality
            }

            // 1 shows the excellent icon, 2 the average icon, and any other value the poor icon.
            when (downlink) {
                1 -> networkSpeedIcon?.setImageResource(
                    R.drawable.ic_excellent
                )
                2 -> networkSpeedIcon?.setImageResource(
                    R.drawable.ic_average
                )
                else -> networkSpeedIcon?.setImageResource(R.drawable.ic_poor)
            }
        }
    }

    /**
     * The stats data is cleared after every finish, whatever path led to it.
     */
    override fun finish() {
        super.finish()
        getTutorStatsManager()?.clearAllData()
    }

    override fun onAudioRouteChanged(routing: Int) {}

    override fun onTokenPrivilegeWillExpire(token: String?) {}

    /**
     * These fields live in the companion object, so the count-up timer state is shared by every
     * instance of this activity.
     */
    companion object {
        private var sessionTimer: Timer? = null
        private var sessionStartTime: Long = 0
        private var sessionEnded = false

        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * Puts only four extras. On the non-deep-link path the app id would be missing and
         * validateSession would finish, so this fits deep-link starts with a valid session id.
         */
        fun createIntent(
            context: Context, sessionId: Int?, isDeeplink: Boolean, isExistingSession: String?, isTutor: Boolean): Intent {
            return Intent(context, GoLiveActivity::class.java)
                .putExtra("PARAM_SESSION_ID", sessionId)
                .putExtra("PARAM_IS_DEEPLINK", isDeeplink)
                .putExtra("PARAM_IS_EXISTING_SESSION", isExistingSession)
                .putExtra("EXTRA_IS_TUTOR", isTutor)
        }

        /** The name DeeplinkRouter calls createIntent by (AGORA_LIVE, AGORA_SCHEDULED). */
        fun getIntent(context: Context, sessionId: Int?, isDeeplink: Boolean, isExistingSession: String?, isTutor: Boolean): Intent =
                createIntent(context, sessionId, isDeeplink, isExistingSession, isTutor)
    }

}
