/*
 * Sends a batch screen's tab and settings events through sendAnalyticsEvent, under fixed names,
 * with the caller's properties passed on unchanged.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of a batch's details screen. */
object BatchEventTracker {
    fun onBatchTabSelected(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Batch Tab Selected", properties)
    }

    fun onBatchSettingsOpened(context: Context, properties: Map<String, Any?>) {
        sendAnalyticsEvent(context, "Batch Settings Opened", properties)
    }
}
