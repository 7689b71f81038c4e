/*
 * Shows the user's notification preferences as switches and a logout button. The sound and
 * vibration switches are saved on every checked change. The SMS, email, content store and group
 * study switches send their new state on click, and if the presenter reports an error, the
 * matching show…Error method flips that switch back. A successful logout arrives as
 * showRemoveDeviceSuccess and ends the session the same way the PARAM_LOG_OUT path does.
 */
package co.valmera.app.ui.common.settings

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import android.view.View
import android.widget.Button
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.utils.AppHelper
import javax.inject.Inject

/**
 * Notification settings and log out. Opened with PARAM_LOG_OUT when the session has ended
 * elsewhere: then the device's session is cleared at once and login opens.
 */
class SettingsActivity : BaseActivity(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter<SettingsView>

    private lateinit var swSms: SwitchCompat
    private lateinit var swEmail: SwitchCompat
    private lateinit var swContentStore: SwitchCompat
    private lateinit var swGroupStudy: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(co.valmera.aryains.R.layout.activity_settings)
        activityComponent.inject(this)
        presenter.onAttach(this)
        // With PARAM_LOG_OUT, onCreate returns before any switch or the logout button is wired,
        // because the screen finishes inside endSession.
        if (intent.hasExtra(PARAM_LOG_OUT)) {
            endSession()
            return
        }
        findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_sound)!!.apply {
            isChecked = presenter.isSoundEnabled()
            setOnCheckedChangeListener { _, checked -> presenter.setSoundEnabled(checked) }
        }
        findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_vibrate)!!.apply {
            isChecked = presenter.isVibrateEnabled()
            setOnCheckedChangeListener { _, checked -> presenter.setVibrateEnabled(checked) }
        }
        swSms = findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_sms)!!.apply {
            isChecked = presenter.isSmsNotificationEnabled()
            // A click listener is used here rather than a checked-change one, so setting
            // isChecked, here or in the error handlers, sends no request. By the time the click is
            // handled, isChecked already holds the toggled value.
            setOnClickListener { presenter.setSmsNotificationEnabled(isChecked) }
        }
        swEmail = findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_email)!!.apply {
            isChecked = presenter.isEmailNotificationEnabled()
            setOnClickListener { presenter.setEmailNotificationEnabled(isChecked) }
        }
        swContentStore = findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_content_store)!!.apply {
            // The stored setting is compared with TriState.YES's value; any other value shows the
            // switch off.
            isChecked = presenter.getDataManager().getContentStoreSetting() == AppHelper.TriState.YES.value
            setOnClickListener { presenter.setStoreEnabled(isChecked) }
        }
        swGroupStudy = findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_group_study)!!.apply {
            isChecked = presenter.getDataManager().getGroupStudySetting() == AppHelper.TriState.YES.value
            setOnClickListener { presenter.setGroupStudyEnabled(isChecked) }
        }
        // The content store and group study are the institute's settings: a tutor's alone.
        if (presenter.getUserRole() != AppHelper.UserRole.TUTOR.value) {
            // Hidden switches keep their listeners but can't be clicked.
            listOf(swContentStore, swGroupStudy).forEach { it.visibility = View.GONE }
        }
        // The session isn't cleared here; that waits for showRemoveDeviceSuccess.
        findViewById<Button>(co.valmera.aryains.R.id.btn_logout)!!.setOnClickListener { presenter.logout() }
    }

    override fun showRemoveDeviceSuccess() {
        endSession()
    }

    /** Clears the stored session and the app's state, then opens login. */
    private fun endSession() {
        // The stored session and notifications are cleared before login opens, and finish takes
        // this screen off the back stack.
        presenter.getDataManager().clearSession()
        clearNotifications()
        resetAppState()
        startActivity(LoginLandingActivity.createLoginIntent(this))
        finish()
    }

    override fun showSmsSettingsError() {
        // Flips the switch back to its state before the failed click; because only click listeners
        // are set, this sends nothing.
        swSms.isChecked = !swSms.isChecked
    }

    override fun showEmailSettingsError() {
        swEmail.isChecked = !swEmail.isChecked
    }

    override fun showContentStoreSettingsError() {
        swContentStore.isChecked = !swContentStore.isChecked
    }

    override fun showGroupStudySettingsError() {
        swGroupStudy.isChecked = !swGroupStudy.isChecked
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_LOG_OUT = "PARAM_LOG_OUT"
    }
}
