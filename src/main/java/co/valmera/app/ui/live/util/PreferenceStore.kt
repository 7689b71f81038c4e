/*
 * Opens one private preferences file for the live screens, so every caller reads and writes the
 * same store.
 */
package co.valmera.app.ui.live.util

import android.content.Context
import android.content.SharedPreferences

/** The live screens' own settings (video profile, stats, mirror modes). */
object PreferenceStore {
    private const val NAME = "live_class_prefs"

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
