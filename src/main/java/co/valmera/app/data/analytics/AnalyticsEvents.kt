/*
 * Builds one event's final property map from the user's properties plus the caller's, then hands
 * the event name and map to the analytics client.
 */
package co.valmera.app.data.analytics

import android.content.Context
import co.valmera.app.utils.AnalyticsTracker

/**
 * Sends one app event to the analytics client (utils.AnalyticsTracker), with the given
 * properties and the user's (AnalyticsHelper). The facades below name the event by the part of
 * the app it comes from.
 */
internal fun sendAnalyticsEvent(context: Context, eventName: String, properties: Map<String, Any?>) {
    val all = HashMap<String, Any>(AnalyticsHelper.getUserProperties(context))
    // Caller keys are put after the copy, so they override user properties of the same name; null
    // values are skipped, so they never clear one.
    properties.forEach { (key, value) -> if (value != null) all[key] = value }
    AnalyticsTracker.getInstance().with(context).trackEvent(eventName, all)
}
