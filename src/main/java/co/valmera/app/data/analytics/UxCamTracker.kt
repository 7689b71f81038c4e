/*
 * Starts the UXCam SDK and tags the session with the current user's id, org and account attributes
 * taken from shared preferences and string resources; events are passed through unchanged.
 */
package co.valmera.app.data.analytics

import android.content.Context

import co.valmera.aryains.R

import com.uxcam.UXCam

import javax.inject.Inject

class UxCamTracker @Inject constructor() {

  private val appKey = "YOUR_UXCAM_APP_KEY"

  fun start() {
    UXCam.startWithKey(appKey)
  }

  fun setUserProperties(ctx: Context) {
    val preferences =
      ctx.getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)

    // Identity is the id as text, so a missing id gives "-1"; the same id is set again below as an
    // int property.
    val userId = preferences.getInt("PREF_KEY_CURRENT_USER_ID", -1).toString()
    UXCam.setUserIdentity(userId)
    UXCam.setUserProperty("User_ID", preferences.getInt("PREF_KEY_CURRENT_USER_ID", -1))
    UXCam.setUserProperty("ORG_CODE", ctx.resources.getString(R.string.valmera_org_code))
    UXCam.setUserProperty("SIGNED_UP_COUNT", preferences.getInt("PREF_KEY_SIGNED_UP_COUNT", -1))
    UXCam.setUserProperty("USER_TYPE", preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1))
    UXCam.setUserProperty("PREMIUM_STATUS", preferences.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1))
    UXCam.setUserProperty("ORG_ID", ctx.resources.getString(R.string.valmera_org_id))
  }

  /**
   * props may be null and is handed to UXCam as is.
   */
  fun logEvent(eventName: String, props: HashMap<String, Any>?) {
    UXCam.logEvent(eventName, props)
  }

  /** Same as [start]. */
  fun initialize() = start()

  /** Same as [setUserProperties]. */
  fun startSession(ctx: Context) = setUserProperties(ctx)
}
