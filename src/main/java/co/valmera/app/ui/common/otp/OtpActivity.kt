package co.valmera.app.ui.common.otp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.common.loginV2.LoginBottomSheetActivity

/**
 * OTP verification of param_mobile_number_or_email for the older sign-up screen: the login sheet's
 * verification_only page does it, and its result (param_otp_token, param_session_id) is returned
 * as this screen's own.
 */
class OtpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val model = DeeplinkModel().apply {
            screen = "UTIL_LOGIN_REGISTRATION"
            paramOne = "verification_only"
            paramTwo = intent.getStringExtra("param_mobile_number_or_email") ?: ""
        }
        startActivityForResult(Intent(this, LoginBottomSheetActivity::class.java).putExtra("DEEPLINK_MODEL", model), REQUEST_VERIFY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VERIFY) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_VERIFY = 1354
    }
}
