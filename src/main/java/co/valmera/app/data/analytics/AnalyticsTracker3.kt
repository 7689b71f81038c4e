/*
 * Sends the fee record screen's events through FeeManagementAnalytics.send, so null properties are
 * dropped the same way as there. Only the scheme clicks and the credit flag carry properties.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of creating fee records and structures (EzCred EMI). */
object AnalyticsTracker3 {

    fun trackScreen(context: Context) = FeeManagementAnalytics.send(context, "Fee Record Screen", emptyMap())

    fun trackNextClick(context: Context) = FeeManagementAnalytics.send(context, "Fee Record Next Clicked", emptyMap())

    fun trackEmiSchemesClicked(context: Context, source: String) = FeeManagementAnalytics.send(context, "EMI Schemes Clicked", mapOf("source" to source))

    /**
     * The flag goes in as the Int it is given and is not turned into a boolean.
     */
    fun trackEzCreditAllowed(context: Context, allowed: Int) = FeeManagementAnalytics.send(context, "EzCred Allowed", mapOf("allowed" to allowed))
}
