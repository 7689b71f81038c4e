/*
 * Routes events to sendAnalyticsEvent in two ways. The generic methods read the event name from
 * the map's ACTION value. The notification and sign-up methods fix the name themselves. Java
 * callers reach the object through the static instance field or the static sendEvent.
 */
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
        // ACTION also stays among the properties. Example: {ACTION=Share, batch=4} sends event
        // Share with both keys, while a missing or null ACTION gives event Action.
        sendAnalyticsEvent(context, properties["ACTION"]?.toString() ?: "Action", properties)
    }

    fun track(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun trackEvent(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    /**
     * The arguments are swapped against the overload above, and their types keep the two apart.
     */
    fun trackEvent(context: Context, properties: Map<String, Any?>) = sendEvent(properties, context)

    fun logAction(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun logEvent(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun logBatchAction(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    fun trackUsingFirebase(properties: Map<String, Any?>, context: Context) = sendEvent(properties, context)

    // ---- notification panel and a sent notification's details ----
    fun logPanelEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Panel Create Click", properties)
    /**
     * These names are fixed, so an ACTION key given here travels only as a property.
     */
    fun logTabEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Panel Tab", properties)
    fun trackEdit(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Edit Click", properties)
    fun trackDelete(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Delete Click", properties)

    /** A user who has just completed sign-up. */
    fun trackNewUser(context: Context) = sendAnalyticsEvent(context, "NEW_USER_REGISTERED", emptyMap())

    /** Same as [trackNewUser]. */
    fun trackUserRegistration(context: Context) = trackNewUser(context)
}
