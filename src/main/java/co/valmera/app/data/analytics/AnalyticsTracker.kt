package co.valmera.app.data.analytics

import android.content.Context

/**
 * Events whose properties name them: the event is the map's "ACTION" (callers reach it under
 * sendEvent, track, trackEvent and logAction).
 */
object AnalyticsTracker {
    @JvmField
    val instance: AnalyticsTracker = this

    @JvmStatic
    fun sendEvent(properties: Map<String, Any?>, context: Context) {
        sendAnalyticsEvent(context, properties["ACTION"]?.toString() ?: "Action", properties)
    }

    fun track(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun trackEvent(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun logAction(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)
}
