package co.valmera.app.data.analytics

import android.content.Context

/** Events of payments and of the home screen. */
object AnalyticsTracker2 {
    @JvmStatic
    fun sendPaymentStatus(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Payment Status", properties)
    }

    @JvmField
    val instance: AnalyticsTracker2 = this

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
}
