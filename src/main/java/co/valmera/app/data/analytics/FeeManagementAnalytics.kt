/*
 * Sends the fee screens' events through the shared AnalyticsTracker from co.valmera.app.utils. The
 * fee record and pay fee trackers in this package also use send, so a change to send changes their
 * events too.
 */
package co.valmera.app.data.analytics

import android.content.Context
import co.valmera.app.utils.AnalyticsTracker

/** Events of the fee management screens: the payments tabs, offline payments and caretakers. */
object FeeManagementAnalytics {

    fun trackFilterClicked(context: Context, properties: Map<String, Any?>) = send(context, "Fee Filter Clicked", properties)

    fun trackTransactionClicked(context: Context, properties: Map<String, Any?>) = send(context, "Fee Transaction Clicked", properties)

    fun trackEditClicked(context: Context, properties: Map<String, Any?>) = send(context, "Fee Instalment Edit Clicked", properties)

    fun trackRecordPaymentClicked(context: Context, properties: Map<String, Any?>) = send(context, "Fee Record Payment Clicked", properties)

    fun trackSendReminderClicked(context: Context, properties: Map<String, Any?>) = send(context, "Fee Reminder Clicked", properties)

    fun trackFeePaymentRecorded(context: Context) = send(context, "Fee Payment Recorded", emptyMap())

    /** A caretaker is being added (manually or from contacts). */
    fun logEvent(context: Context, properties: Map<String, Any?>) = send(context, "Fee Caretaker Add Clicked", properties)

    internal fun send(context: Context, eventName: String, properties: Map<String, Any?>) {
        // Entries with a null value are dropped while copying, because values is typed to hold
        // only non-null values. An all-null map is sent as an empty one.
        val values = HashMap<String, Any>()
        properties.forEach { (key, value) -> if (value != null) values[key] = value }
        AnalyticsTracker.getInstance().with(context).trackEvent(eventName, values)
    }
}
