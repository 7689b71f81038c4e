/*
 * Maps payment, home-screen, batch and custom-notification actions to fixed event names. Each is
 * forwarded with its properties to sendAnalyticsEvent, which adds the user's properties. Two
 * methods differ: logEvent takes its event name from the map's ACTION value through
 * AnalyticsTracker.sendEvent, and trackEvent takes the name as an argument. Several methods only
 * pass on to another, so different screens share one event name. Java callers reach the object
 * through the static fields or the static sendPaymentStatus.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of payments and of the home screen. */
object AnalyticsTracker2 {
    /**
     * JvmStatic lets Java call this on the class itself, without going through instance.
     */
    @JvmStatic
    fun sendPaymentStatus(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Payment Status", properties)
    }

    /**
     * JvmField makes this a static field holding the object itself, so Java can write
     * AnalyticsTracker2.instance.
     */
    @JvmField
    val instance: AnalyticsTracker2 = this

    /** Same as [instance]. */
    @JvmField
    val analyticsTracker: AnalyticsTracker2 = this

    // ---- a batch's overview and students tab ----
    fun trackBatchEdit(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Batch Edit Click", properties)
    fun trackAddStudents(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Add Students Click", properties)
    fun trackAddFaculty(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Add Faculty Click", properties)
    fun trackOpenAttendance(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Open Attendance Click", properties)
    /**
     * Unlike its neighbours, this names the event by the map's ACTION value, or Action when that
     * is absent or null.
     */
    fun logEvent(context: Context, properties: Map<String, Any?>) = AnalyticsTracker.sendEvent(properties, context)

    /**
     * Sends only the user's properties, under whatever name the caller gives.
     */
    fun trackEvent(context: Context, eventName: String) {
        sendAnalyticsEvent(context, eventName, emptyMap())
    }

    fun trackMarketingCollateral(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Marketing Collateral Click", properties)
    }

    fun trackBottomNavClick(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Bottom Nav Click", properties)
    }

    fun trackFabClick(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "FAB Click", properties)
    }

    /** A student's or parent's home: a batch opened, a bottom tab chosen. */
    fun trackBatchClick(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Batch Click", properties)
    /**
     * Reuses the bottom-nav event, so a home tab choice is logged as Bottom Nav Click and cannot
     * be told apart by event name alone.
     */
    fun trackTabClick(context: Context, properties: Map<String, Any?>) = trackBottomNavClick(context, properties)

    /** Same as [trackTabClick] (the parent's home). */
    fun track(context: Context, properties: Map<String, Any?>) = trackTabClick(context, properties)

    /** A push shown as a notification, with its type and title. */
    fun trackPushReceived(context: Context, properties: Map<String, Any?>) {
        // Properties pass through unchanged apart from nulls, which sendAnalyticsEvent drops.
        sendAnalyticsEvent(context, "Push Received", properties)
    }

    // ---- custom notifications: creating one and picking its recipients ----
    fun logScheduleToggleEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Schedule Toggle", properties)
    fun logLandingScreenClickEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Landing Screen Click", properties)
    fun logAddRecipientClickEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Add Recipient Click", properties)
    fun logSendSmsClickEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Send SMS Click", properties)
    fun logNotificationSentEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Sent", properties)
    fun logCreateNotificationEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Create Notification", properties)
    fun logAddImageClickEvent(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Add Image Click", properties)
    /**
     * Recipient-picker events. As elsewhere, a property that shares its name with a user property
     * replaces that property in the sent map.
     */
    fun trackSelection(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Recipient Selection", properties)
    fun trackViewAll(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Recipient View All", properties)
    fun trackClear(context: Context, properties: Map<String, Any?>) = sendAnalyticsEvent(context, "Notification Recipient Clear", properties)
}
