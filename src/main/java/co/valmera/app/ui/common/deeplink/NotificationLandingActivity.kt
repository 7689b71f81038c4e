/*
 * Opens from a tapped notification, reports the tap, then sends the user to the screen the
 * notification payload asks for and finishes. The payload arrives as a JSON string extra, and the
 * presenter tracks it as given, even when it does not parse. New-push payloads are read into
 * GenericPushModel and can route through DeeplinkRouter, an external app, the in-app web view or
 * the role home. Other payloads use their deeplink field, or else fall back to the role home,
 * which receives the raw payload.
 */
package co.valmera.app.ui.common.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.pushNotification.GenericPushModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DeeplinkRouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import org.json.JSONObject

class NotificationLandingActivity : BaseActivity(), NotificationLandingView {

    @Inject
    lateinit var presenter: NotificationLandingMvpPresenter<NotificationLandingView>

    private fun injectDependencies() {
        getActivityComponent().inject(this)
        presenter.onAttach(this)
    }

    /**
     * Picks the landing screen from the logged-in role; a parent gets LoginLandingActivity, the
     * same as an unknown role.
     */
    private fun createRoleIntent(): Intent {
        return   if (presenter.isTutor()) {
            Intent(this, HomeActivity::class.java)
        } else if (presenter.isParent()) {
            Intent(this, LoginLandingActivity::class.java)
        }  else if (presenter.isStudent()) {
            Intent(this, StudentHomeActivity::class.java)
        }  else {
            Intent(this, LoginLandingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // A missing extra gives an empty string, which fails to parse, so jsonObject becomes null
        // and the user lands on the role screen.
        val stringifiedJsonObject = intent.extras?.getString("param_json_object").orEmpty()
        val jsonObject = try { JSONObject(stringifiedJsonObject)  } catch (ex: Exception) { null }
        presenter.trackNotification(stringifiedJsonObject)

        if (jsonObject != null) {
            val isNewPush = jsonObject.optString("type") == AppHelper.NotificationType.NEW_PUSH.value
            if (isNewPush) {
                val type = object : TypeToken<GenericPushModel>(){}.type
                val pushModel = Gson().fromJson<GenericPushModel>(jsonObject.toString(), type)
                // Routing goes through DeeplinkRouter only when openLinkExternally is INVALID and
                // the push carries a non-empty deeplink. An empty deeplink falls through to the
                // URL checks below.
                if (pushModel.openLinkExternally == AppHelper.TriState.INVALID.value) {
                    pushModel.deeplink?.let { stringifiedDeeplinkJsonObject ->
                        if (stringifiedDeeplinkJsonObject.isNullOrEmpty()) {
                            return@let
                        }
                        val deeplinkModel = Gson().fromJson(stringifiedDeeplinkJsonObject, DeeplinkModel::class.java)
                        DeeplinkRouter.performDeeplinkAction(this@NotificationLandingActivity, deeplinkModel, presenter.getUserBase().type)
                        finish()

                        // Returns early because finish has already been called for this path.
                        return
                    }

                }

                if (pushModel.openLinkExternally == AppHelper.TriState.YES.value) {
                    // YES hands openUrl to whatever app handles VIEW for it. Otherwise a non-empty
                    // openUrl shows in CommonWebViewActivity with sharing turned on.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pushModel.openUrl)))
                } else if (pushModel.openUrl.isNotEmpty()) {
                    val intent = Intent(this, CommonWebViewActivity::class.java)
                    intent.putExtra("PARAM_URL", pushModel.openUrl)
                    intent.putExtra("PARAM_SHOW_SHARE", true)
                    startActivity(intent)
                } else {
                    startActivity(createRoleIntent())
                }
            } else {
                if (jsonObject.optString("deeplink").isNotEmpty()) {
                    val deeplinkModel = Gson().fromJson(jsonObject.getString("deeplink"), DeeplinkModel::class.java)
                    DeeplinkRouter.performDeeplinkAction(this, deeplinkModel, presenter.getUserBase().type)
                } else {
                    val type = jsonObject.optString("type")
                    val intent = createRoleIntent()
                    intent.putExtra("type", type)
                    // The role screen gets the type and the unparsed payload string as extras.
                    intent.putExtra("param_json_object", stringifiedJsonObject)
                    startActivity(intent)
                }
            }
        } else {
            startActivity(createRoleIntent())
        }

        finish()
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
