/*
 * Picks a country code for the device. It prefers the network's country, then the SIM's, and falls
 * back to a fixed code when neither is known.
 */
package co.valmera.app.ui.common.utils

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

fun getCountryCode(activity: Activity?,
                   defaultCode: String = "IN"): String {
    // A null activity returns defaultCode.
    if (activity == null) return defaultCode
    val tm: TelephonyManager? = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // A missing TelephonyManager counts as empty, so both checks fail and IN is returned. Each !!
    // runs only after a non-empty value was read, so tm cannot be null at that point.
    return if (tm?.networkCountryIso.isNullOrEmpty())
        if (tm?.simCountryIso.isNullOrEmpty()) "IN" else tm!!.simCountryIso
    else tm!!.networkCountryIso
}
