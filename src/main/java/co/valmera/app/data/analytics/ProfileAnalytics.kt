/*
 * Sends profile events under "Profile" and adds the viewed user's id as "PROFILE USER ID". The
 * added pair replaces any entry with that key.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of the user profile screens. */
object ProfileAnalytics {
    @JvmStatic
    fun trackEvent(context: Context, properties: Map<String, Any?>, profileUserId: Int) {
        sendAnalyticsEvent(context, "Profile", properties + ("PROFILE USER ID" to profileUserId))
    }
}
