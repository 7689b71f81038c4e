package co.valmera.app.ui.common.settings

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import android.widget.Button
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(co.valmera.aryains.R.layout.activity_settings)
        activityComponent.inject(this)
        presenter.onAttach(this)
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
            setOnClickListener { presenter.setSmsNotificationEnabled(isChecked) }
        }
        swEmail = findViewById<SwitchCompat>(co.valmera.aryains.R.id.sw_email)!!.apply {
            isChecked = presenter.isEmailNotificationEnabled()
            setOnClickListener { presenter.setEmailNotificationEnabled(isChecked) }
        }
        findViewById<Button>(co.valmera.aryains.R.id.btn_logout)!!.setOnClickListener { presenter.logout3() }
    }

    override fun showRemoveDeviceSuccess() {
        endSession()
    }

    /** Clears the stored session and the app's state, then opens login. */
    private fun endSession() {
        presenter.getDataManager().clearSession()
        clearNotifications()
        resetAppState()
        startActivity(LoginLandingActivity.createLoginIntent(this))
        finish()
    }

    override fun showSmsSettingsError() {
        swSms.isChecked = !swSms.isChecked
    }

    override fun showEmailSettingsError() {
        swEmail.isChecked = !swEmail.isChecked
    }

    override fun showContentStoreSettingsError() {
    }

    override fun showGroupStudySettingsError() {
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
