/*
 * Checks connectivity through the system's ConnectivityManager.
 */
package co.valmera.app.ui.common.youtube.player.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** True when the device has an active network connection. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // A missing service or active network leaves the chain null, and null == true answers
        // false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
