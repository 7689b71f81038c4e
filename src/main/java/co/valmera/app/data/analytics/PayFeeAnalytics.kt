/*
 * Sends the fee payment clicks through FeeManagementAnalytics.send, so their null properties are
 * dropped the same way as the fee management events.
 */
package co.valmera.app.data.analytics

import android.content.Context

/** Events of a student or parent paying a fee. */
object PayFeeAnalytics {

    fun trackPayFeesClicked(context: Context, properties: Map<String, Any?>) = FeeManagementAnalytics.send(context, "Pay Fees Clicked", properties)

    fun trackEzCredPayClicked(context: Context, properties: Map<String, Any?>) = FeeManagementAnalytics.send(context, "Pay With EzCred Clicked", properties)
}
