/*
 * Looks the status bar dimension up by its resource name in the android package, falling back to
 * 0.
 */
package co.valmera.app.ui.live.util

import android.content.Context

object DisplayUtils {

    /** The status bar's height in pixels, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
