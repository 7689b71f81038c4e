/*
 * Forwards every argument unchanged to the shared FacebookEventLogger.INSTANCE, including a null
 * params bundle.
 */
package co.valmera.app.data.analytics.facebook

import android.content.Context
import android.os.Bundle

/** Same as [FacebookEventLogger.logEvent], under the name SignUpActivityV2 uses. */
object FacebookHelper {

    fun logEvent(context: Context, eventName: String, params: Bundle?) =
        FacebookEventLogger.INSTANCE.logEvent(context, eventName, params)
}
