/*
 * Runs the onConnected callback on each received broadcast when NetworkUtils reports a connection,
 * and the onDisconnected callback otherwise; both callbacks default to doing nothing.
 */
package co.valmera.app.ui.common.youtube.player.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NetworkListener : BroadcastReceiver() {

    private var onDisconnected: () -> Unit = {}
    var onConnected: () -> Unit = {}

    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isConnected(context)) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}
