/*
 * Logs a batch's test and resource events through sendAnalyticsEvent. Each method fixes the event
 * name and passes the caller's properties on unchanged. The private constructor leaves the
 * companion's INSTANCE as the only object, and instance refers to that same object, so every way
 * of reaching the tracker shares it. trackEvent and the companion's logEvent take the event name
 * from the map instead.
 */
package co.valmera.app.data.analytics

import android.content.Context

/**
 * Events of a batch's tests (the list, the steps of creating one) and of its resources. Callers
 * reach the one tracker as INSTANCE, instance and through the companion.
 */
class EventTracker private constructor() {

    fun logTestAction(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Action", properties)
    fun logAssignTestClick(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Assign Test Click", properties)
    fun trackTestTypeEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Type Selected", properties)
    fun trackTestTypeDoneEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Type Done", properties)
    fun trackAddStudentsEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Students Click", properties)
    fun trackChapterSelected(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Chapter Selected", properties)
    fun logTestPreviewEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Preview Click", properties)
    fun trackEventAttemptsSelect(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Attempts Selected", properties)
    fun trackEventSmsReminder(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test SMS Reminder", properties)
    fun trackEventDateSelect(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Test Date Selected", properties)

    /** The event is the map's "ACTION". */
    fun trackEvent(properties: Map<String, Any?>, context: Context) =
        sendAnalyticsEvent(context, properties["ACTION"]?.toString() ?: "Action", properties)

    companion object {
        @JvmField
        val INSTANCE = EventTracker()

        // It is initialized after INSTANCE because of the declaration order, so it holds the same
        // object rather than null.
        @JvmField
        val instance = INSTANCE

        fun logEvent(properties: Map<String, Any?>, context: Context) = INSTANCE.trackEvent(properties, context)
    }
}
