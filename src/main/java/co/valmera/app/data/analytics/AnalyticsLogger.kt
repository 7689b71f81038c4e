/*
 * Forwards to AnalyticsTracker.sendEvent, so the map's ACTION value becomes the event name.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events whose properties name them: the event is the map's "ACTION". */
object AnalyticsLogger {
    fun logEvent(properties: Map<String, Any?>, context: Context) = AnalyticsTracker.sendEvent(properties, context)
}
