/*
 * Shows a full-screen image described by a JSON deep-link extra, and when that model's paramTwo
 * encodes a target, makes the image open it through DeeplinkRouter. A missing extra, or any
 * exception while parsing or applying it, sends the activity through onBackPressed. That
 * relaunches the login landing screen first if this activity is the only one in its task.
 */
package co.valmera.app.ui.common.fullscreen

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_full_screen.*

class FullScreenActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)

        if (intent.hasExtra("PARAM_DEEP_LINK")) {
            try {
                val deepLink = Gson().fromJson(intent.getStringExtra("PARAM_DEEP_LINK"), DeeplinkModel::class.java)
                openDeeplink(deepLink)
            } catch (ex: Exception) {
                onBackPressed()
            }
        } else {
            onBackPressed()
        }
    }

    private fun openDeeplink(deepLinkItem: DeeplinkModel) {
        // paramOne is the image source, with the splash background as the fallback resource; the
        // image is set even when no click target follows.
        ViewUtils.loadImageWithResource(iv_fs_background, deepLinkItem.paramOne, R.drawable.splash_background)
        if (TextUtils.isEmpty(deepLinkItem.paramTwo)) return
        val deepLinkModel = DeeplinkModel()
        // paramTwo carries the click target as comma-separated screen, paramOne and paramTwo
        val paramTwoArray = deepLinkItem.paramTwo?.split(",") ?: return
        // Example: "quiz,42" gives screen quiz and paramOne 42; more than three parts leaves the
        // image without a click listener.
        when (paramTwoArray.size) {
            1 -> {
                deepLinkModel.screen = paramTwoArray[0]
            }
            2 -> {
                deepLinkModel.screen = paramTwoArray[0]
                deepLinkModel.paramOne = paramTwoArray[1]
            }
            3 -> {
                deepLinkModel.screen = paramTwoArray[0]
                deepLinkModel.paramOne = paramTwoArray[1]
                deepLinkModel.paramTwo = paramTwoArray[2]
            }
            else -> {
                return
            }
        }

        iv_fs_background.setOnClickListener {
            // The click opens whenever a screen target was parsed.
            if (!TextUtils.isEmpty(deepLinkModel.screen))
                startActivity(DeeplinkRouter.buildIntent(this, deepLinkModel))
        }
    }

    // When this screen is the task root, finishing would leave no activity, so login landing is
    // started before the default back handling closes this one.
    override fun onBackPressed() {
        if (this.isTaskRoot) {
            startActivity(Intent(this, LoginLandingActivity::class.java))
        }
        super.onBackPressed()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
