package co.valmera.app.data.analytics

import android.content.Context

/** Events of payments. */
object AnalyticsTracker2 {
    @JvmStatic
    fun sendPaymentStatus(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Payment Status", properties)
    }
}
