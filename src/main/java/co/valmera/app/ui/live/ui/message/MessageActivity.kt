/*
 * Shows a fullscreen live-session chat panel sized to half the screen, with a tab pager that holds
 * a chat page and, for tutors only, a room page. setupContent reads the user id, target name and
 * token from the launching intent. It then subscribes to session events from the RtmChatManager
 * singleton and routes them: attendee counts retitle the second tab, error events open a
 * non-cancelable session-ended dialog, and connection-state events recolour a status banner. The
 * handler and runnable fields are shared by setupContent and applyConnectionState so that a
 * pending banner hide can be cancelled. Back press finishes with RESULT_OK, while the dialog's
 * button finishes with RESULT_CANCELED.
 */
package co.valmera.app.ui.live.ui.message

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.valmera.app.ValmeraApplication
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.live.RtmChatManager
import co.valmera.app.ui.live.events.AttendeeCountEvent
import co.valmera.app.ui.live.events.ConnectionStateEvent
import co.valmera.app.ui.live.events.ErrorEvent
import co.valmera.app.ui.live.ui.room.LiveRoomFragment
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity() {

    // Read from the intent with default 0; it is passed as a string to the chat page and reused
    // when logging in again from the banner.
    private var userId: Int = 0
    private var targetName = ""
    private var rtmToken = ""
    private var compositeDisposable = CompositeDisposable()
    // The value 1 only holds until setupContent replaces it with the manager's count; each
    // AttendeeCountEvent then overwrites it.
    private var roomNumber = 1
    private var sessionEndedDialog: AlertDialog? = null
    // Set true by the first applyConnectionState call; from then on each call first removes any
    // pending hide before showing the banner again.
    private var bannerShown = false
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private val placeholder = ""
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_message)

        // A value of 1 gives a half-height panel and 2 gives a half-width panel. Any other value,
        // including the missing-extra default 0, follows the current configuration. The
        // orientation lock is requested only below API 26.
        when (intent.getIntExtra("orientationMode", 0)) {
            1 -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                sizeHeightToScreen()
            }
            2 -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                sizeWidthToScreen()
            }
            else -> {
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    sizeWidthToScreen()
                } else {
                    sizeHeightToScreen()
                }
            }
        }
        // This must follow setContentView and the sizing because setupContent touches synthetic
        // view references from activity_message.
        setupContent()
    }

    private fun setupContent() {
        val intent = intent

        userId = intent.getIntExtra("userId", 0)
        targetName = intent.getStringExtra("targetName")
        rtmToken = intent.getStringExtra("rtmToken")
        val isTutor = intent.getBooleanExtra("isTutor", false)
        roomNumber = RtmChatManager.getInstance().getCount()
        // The dialog is built before observeSessionEvents subscribes, because the error branch
        // dereferences it with !!.
        sessionEndedDialog = createEndedDialog()
        handler = Handler()
        runnable = Runnable { tv_internet_banner.visibility = View.GONE }
        val connectionState: String = RtmChatManager.getInstance().getConnectionState()
        // At start the banner appears only when not yet connected; for example "RECONNECTING"
        // shows an orange banner that stays until a later state event arrives.
        if (connectionState != "CONNECTED") {
            applyConnectionState(handler, runnable, RtmChatManager.getInstance().getConnectionState())
        }
        observeSessionEvents()
        // The adapter receives a snapshot of roomNumber; later counts reach the tab through
        // updateTabTitle instead.
        view_pager_message.adapter = MessagePagerAdapter(supportFragmentManager, userId.toString(), targetName, roomNumber, isTutor)

        tab_layout_message.setupWithViewPager(view_pager_message)
        val selected_color = ContextCompat.getColor(this, R.color.intercom_composer_blue)
        val unselected_color = ContextCompat.getColor(this, R.color.gray100)
        // Only the first tab's icon is tinted at start, as the initially selected page. For
        // non-tutors there is one page, so getTabAt(1) returns null and the safe call skips it.
        setupTabIcons(selected_color)
        tab_layout_message.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon?.setColorFilter(unselected_color, PorterDuff.Mode.SRC_IN)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabPos = tab.position;
                tab.icon?.setColorFilter(selected_color, PorterDuff.Mode.SRC_IN)
                // Tab 1 (the room page) requests that the keyboard always stay hidden; every other
                // tab uses the plain hidden state.
                if (tabPos == 1) {
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                } else {
                    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }

            }
        })
        // Tapping retries only when the state is "ABORTED": it logs out, then logs in again with
        // the intent's token, id and name. Taps in any other state do nothing.
        tv_internet_banner.setOnClickListener {
            val state: String = RtmChatManager.getInstance().getConnectionState()
            if (state == "ABORTED") {
                RtmChatManager.getInstance().logout()
                RtmChatManager.getInstance().login(
                        rtmToken, userId, targetName, true)
            }
        }
        message_cancel.setOnClickListener {
            onBackPressed()
        }
    }

    private fun sizeWidthToScreen() {
        // Halves of the display size are taken from the system resources, and the width gets the
        // larger half. For example 1080x1920 gives halves 540 and 960, so the width becomes 960;
        // 1920x1080 also gives 960.
        val width = Resources.getSystem().displayMetrics.widthPixels / 2
        val height = Resources.getSystem().displayMetrics.heightPixels / 2
        if (height > width) {
            ll_message_main.layoutParams.width = height
        } else {
            ll_message_main.layoutParams.width = width

        }
    }

    private fun sizeHeightToScreen() {
        val height = Resources.getSystem().displayMetrics.heightPixels / 2
        ll_message_main.layoutParams.height = height
    }


    private fun setupTabIcons(selected_color: Int) {
        tab_layout_message.getTabAt(0)?.setIcon(R.drawable.ic_chat_grey)
        tab_layout_message.getTabAt(0)?.icon?.setColorFilter(selected_color, PorterDuff.Mode.SRC_IN)
        tab_layout_message.getTabAt(1)?.setIcon(R.drawable.ic_peoples_grey)
    }

    // Text and colour are set per state and the banner is always made visible; only "CONNECTED"
    // schedules a hide. A state string not listed here keeps the previous text and colour but
    // still shows the banner.
    private fun applyConnectionState(handler: Handler?, runnable: Runnable?, state: String) {
        if (bannerShown && handler != null) {
            handler.removeCallbacks(runnable)
        }
        var shouldHide = false
        bannerShown = true
        when (state) {
            "CONNECTING" -> {
                shouldHide = false
                tv_internet_banner.text = "Connecting.."
                tv_internet_banner.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.orange1))
            }
            "CONNECTED" -> {
                shouldHide = true
                tv_internet_banner.text = "Connected"
                tv_internet_banner.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.ForestGreen))
            }
            "RECONNECTING" -> {
                shouldHide = false
                tv_internet_banner.text = "Reconnecting.."
                tv_internet_banner.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.orange1))
            }
            "ABORTED" -> {
                tv_internet_banner.text = "Disconnected! Tap to Refresh"
                tv_internet_banner.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.ayp_red))
            }
            "DISCONNECTED" -> {
                tv_internet_banner.text = "No Internet"
                tv_internet_banner.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.ayp_red))
            }
        }
        tv_internet_banner.visibility = View.VISIBLE
        // For example, "CONNECTED" hides the banner 2500 ms later unless another state arrives
        // first, because that next call removes the pending runnable.
        if (shouldHide && handler != null) {
            handler.postDelayed(runnable, 2500)
        }
    }

    private fun observeSessionEvents() {
        // Work is subscribed on the io scheduler and observed on the main thread so that view
        // updates run on the UI thread. The disposable goes into compositeDisposable, which
        // onDestroy disposes. A stream error is only logged.
        compositeDisposable.add(RtmChatManager.getInstance().getSessionEvents()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    if (event is AttendeeCountEvent) {
                        roomNumber = event.count
                        updateTabTitle()
                    } else if (event is ErrorEvent) {
                        // While the dialog is showing, further error events are ignored, so the
                        // first message stays on screen.
                        if (sessionEndedDialog!!.isShowing) {
                            return@Consumer
                        }
                        updateEndedMessage(sessionEndedDialog, event.errorMessage)
                        sessionEndedDialog?.show()
                    } else if (event is ConnectionStateEvent) {
                        applyConnectionState(handler, runnable, event.state)
                    }
                }, Consumer<Throwable> { throwable ->
                    AppUtils.logException(Exception(throwable.message))
                }))
    }

    private fun updateTabTitle() {
        // Fills channel_title with "Room" and the count; when the second tab does not exist
        // (non-tutor), the safe call leaves the title untouched.
        val text = String.format(getString(R.string.channel_title), "Room", roomNumber)
        tab_layout_message.getTabAt(1)?.setText(text)
    }

    private fun updateEndedMessage(sessionEndedDialog: AlertDialog?, errorMessage: String?) {
        // For example, errorMessage "timeout" yields "Live session ended by tutor! (timeout)"; a
        // null or empty message leaves the base text.
        var message = "Live session ended by tutor!"
        if (!TextUtils.isEmpty(errorMessage)) {
            message = "$message ($errorMessage)"
        }
        sessionEndedDialog?.setMessage(message)
    }

    // The dialog is non-cancelable, so only OKAY closes it; that button sets the application's
    // liveSessionId to -1 and finishes with RESULT_CANCELED.
    private fun createEndedDialog(): AlertDialog {
        return AlertDialog.Builder(this)
                .setPositiveButton("OKAY", DialogInterface.OnClickListener { _, _ ->
                    (application as ValmeraApplication).liveSessionId = -1
                    cancelAndFinish()
                })
                .setCancelable(false)
                .create()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape gives full height and half the display width; portrait gives full width and
        // half the display height. Unlike sizeWidthToScreen, this does not pick the larger half.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_message_main.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            val width = Resources.getSystem().displayMetrics.widthPixels / 2
            ll_message_main.layoutParams.width = width
        } else {
            ll_message_main.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            val height = Resources.getSystem().displayMetrics.heightPixels / 2
            ll_message_main.layoutParams.height = height
        }
    }


    // Page 0 is the chat fragment with userId and channelName (the intent's target name); page 1
    // is LiveRoomFragment with an empty bundle. getCount returns 2 only for tutors, so non-tutors
    // never reach page 1.
    class MessagePagerAdapter(fragmentManager: FragmentManager, private val userId: String, private val channelName: String, private val number: Int, private val isTutor: Boolean) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? = null
            if (position == 0) {
                val bundle = Bundle()
                bundle.putString("userId", userId)
                bundle.putString("channelName", channelName)
                fragment = MessageFragment.getInstance(bundle)
            } else {
                val bundle = Bundle()
                fragment = LiveRoomFragment.newInstance(bundle)

            }
            return fragment
        }

        override fun getCount(): Int {
            if (isTutor) return 2 else return 1
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The room title uses the count given at construction; updateTabTitle later overwrites
            // the tab's text directly.
            return if (position == 0) "Chat" else "Room($number)"
        }

    }


    fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Disposing here stops session events from reaching views after destruction.
    override fun onDestroy() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        setResult(Activity.RESULT_CANCELED)
        super.onDestroy()
    }

    override fun onBackPressed() {
        finishWithResultOk()
    }

}
