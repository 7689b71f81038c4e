/*
 * Receives an install referrer broadcast and passes its "referrer" extra to UtmUpdateService for
 * saving. It also forwards the same intent to the Google Analytics CampaignTrackingReceiver. Any
 * exception is logged and not rethrown.
 */
package co.valmera.app.ui.common.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import co.valmera.app.ui.common.splash.updateUtm.UtmUpdateService
import co.valmera.app.utils.AppUtils
import com.google.android.gms.analytics.CampaignTrackingReceiver

class UtmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val extra = intent.extras
            if (extra != null) {
                // A missing referrer extra is sent on as an empty string rather than skipped.
                val referrer = extra.getString("referrer") ?: ""

                val intent1 = Intent(context, UtmUpdateService::class.java).apply {
                    action = "ACTION_SAVE_UTM"
                    putExtra("PARAM_UTM_DATA", referrer)
                }
                // On Android O and later, a service started from the background must be started as
                // a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent1)
                } else {
                    context.startService(intent1)
                }
            }
            // Runs even when the intent has no extras.
            CampaignTrackingReceiver().onReceive(context, intent)
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }
}
