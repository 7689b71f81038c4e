package co.valmera.app.utils

import android.util.Log
import co.valmera.app.ValmeraApplication
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Reopens the check gate whenever attestation fails, so a later call can try again.
 */
object SafetyNetFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        ValmeraApplication.safetyNetChecked = true
        // ApiException carries a status code; other exceptions only have a message to log.
        if (e is ApiException) {
            // An error occurred while communicating with the service.
            val statusCode = e.statusCode
            Log.d(SafetyNetUtil.TAG, "SafetyNet API Error code: $statusCode")
        } else {
            // A different, unknown type of error occurred.
            Log.d(SafetyNetUtil.TAG, "SafetyNet API Error: ${e.message}")
        }
    }
}
