/*
 * Shows a live session's title and remaining time and, for a tutor, lets the session be ended.
 * onCreate reads the tutor flag and session id from the intent and registers the headset receiver.
 * It then either finishes at once when the id is missing or unreadable, or calls loadSession.
 * loadSession and endSession each add one request to rxBus, doing the network work on the io
 * scheduler and the view updates on the ui scheduler. onDestroy unregisters the receiver and
 * clears rxBus, which drops any request still pending. Launcher builds the intent whose extras
 * onCreate reads.
 */
package co.valmera.app.ui.openvidu.ui.session.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.openvidu.ui.session.receiver.HeadSetConnectivityReceiver
import co.valmera.app.utils.rx.SchedulerProvider
import co.valmera.aryains.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * An OpenVidu live session (OPEN_VIDU_* deeplinks and a new session from AgoraLiveClassesActivity).
 * It loads the session (GET v2/live/get/existing/{id}) and shows its title and time left; the
 * tutor ends it (DELETE v2/live/delete/{id}). The WebRTC media of the room needs a device and
 * the OpenVidu server, so no audio or video is sent or shown here; the headset receiver still
 * routes the call's audio.
 */
class LiveSessionActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Holds every request this screen starts, so clearing it in onDestroy keeps results from
     * reaching a destroyed activity.
     */
    @Inject
    lateinit var rxBus: CompositeDisposable

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    private val headSetReceiver = HeadSetConnectivityReceiver()
    /**
     * -1 marks the absence of a usable session id.
     */
    private var sessionId = -1
    private var isTutor = false

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_session)
        activityComponent.inject(this)

        isTutor = intent.getBooleanExtra(EXTRA_IS_TUTOR, false)
        // The id travels as a string: "42" becomes 42, while an absent or non-numeric extra
        // becomes -1 and the screen closes below.
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID)?.toIntOrNull() ?: -1
        // The receiver is registered before the id check, so every path, including the early
        // finish, reaches onDestroy with it registered, and the unregister call there stays
        // paired.
        registerReceiver(headSetReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))

        val endButton = findViewById<Button>(R.id.btn_end_live_session)
        endButton.visibility = if (isTutor) View.VISIBLE else View.GONE
        endButton.setOnClickListener { endSession() }
        if (sessionId == -1) {
            finish()
            return
        }
        loadSession()
    }

    private fun loadSession() {
        rxBus.add(dataManager.getExistingSession(dataManager.getAccessToken(), sessionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: GetExistingSessionResponseModel ->
                    val data = response.existingData
                    findViewById<TextView>(R.id.tv_live_session_title).text = data.title
                    // durationLeft is passed into the live_session_time_left string as its format
                    // argument.
                    findViewById<TextView>(R.id.tv_live_session_status).text =
                            getString(R.string.live_session_time_left, data.durationLeft)
                }, { onError(getString(R.string.error_loading)) }))
    }

    private fun endSession() {
        // Only a successful delete closes the screen; on failure the user stays and sees the
        // error_loading message.
        rxBus.add(dataManager.endOpenViduSession(dataManager.getAccessToken(), sessionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ finish() }, { onError(getString(R.string.error_loading)) }))
    }

    override fun onDestroy() {
        unregisterReceiver(headSetReceiver)
        rxBus.clear()
        super.onDestroy()
    }

    /**
     * Both methods build the same intent, carrying the deeplink and existing-session extras along
     * with the tutor flag and session id.
     */
    class Launcher {
        fun createIntent(context: Context, isTutor: Boolean, sessionId: String?, isDeeplink: Boolean, isExistingSession: String?): Intent =
                Intent(context, LiveSessionActivity::class.java)
                        .putExtra(EXTRA_IS_TUTOR, isTutor)
                        .putExtra(EXTRA_SESSION_ID, sessionId)
                        .putExtra(EXTRA_IS_DEEPLINK, isDeeplink)
                        .putExtra(EXTRA_IS_EXISTING_SESSION, isExistingSession)

        fun getIntent(context: Context, isTutor: Boolean, sessionId: String?, isDeeplink: Boolean, isExistingSession: String?): Intent =
                createIntent(context, isTutor, sessionId, isDeeplink, isExistingSession)
    }

    companion object {
        const val EXTRA_IS_TUTOR = "EXTRA_IS_TUTOR"
        const val EXTRA_SESSION_ID = "PARAM_SESSION_ID"
        const val EXTRA_IS_DEEPLINK = "PARAM_IS_DEEPLINK"
        const val EXTRA_IS_EXISTING_SESSION = "PARAM_IS_EXISTING_SESSION"

        @JvmField
        val launcher = Launcher()
    }
}
