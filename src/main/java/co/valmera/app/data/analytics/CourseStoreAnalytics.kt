/*
 * Sends every course store event under the one name "Course Store", and the caller's properties
 * tell the events apart. trackEvent, logEvent and track all delegate to sendEvent, and tracker and
 * instance return the object itself.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of the course store. */
object CourseStoreAnalytics {
    @JvmStatic
    fun sendEvent(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Course Store", properties)
    }

    /** Same as [sendEvent]. */
    @JvmStatic
    fun trackEvent(context: Context, properties: Map<String, Any?>) = sendEvent(context, properties)

    /** Same as [sendEvent]. */
    @JvmStatic
    fun logEvent(context: Context, properties: Map<String, Any?>) = sendEvent(context, properties)

    /** The coupon screens call the tracker as `tracker.track` and `instance.track`. */
    val tracker get() = this
    val instance get() = this

    fun track(context: Context, properties: Map<String, Any?>) = sendEvent(context, properties)
}
