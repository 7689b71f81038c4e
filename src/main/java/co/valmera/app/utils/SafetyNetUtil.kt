/*
 * Runs device attestation in background coroutines and publishes the server replies through one
 * LiveData. attestDevice first retries any attestation stored after a failed upload, then sends
 * the app device id. checkForDeviceIntegrity asks Play services for a SafetyNet attestation and
 * uploads its JWS result, storing it as JSON if the upload fails. The shared safetyNetChecked flag
 * is cleared when an attestation starts. It is set again after the upload, on a SafetyNet failure
 * or on any coroutine exception, and later calls start nothing while it is false.
 */
package co.valmera.app.utils

import android.util.Log
import androidx.lifecycle.MutableLiveData
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.safetynet.DeviceAttestationData
import co.valmera.app.data.model.safetynet.SafetynetData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shared attestation state lives in ValmeraApplication.safetyNetChecked; true means no SafetyNet
 * check is in flight and a new one may start.
 */
object SafetyNetUtil {

    internal const val TAG = "SafetyNet"
    /**
     * Any exception in these coroutines is only logged, and the flag is reset so a later integrity
     * check can run.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ValmeraApplication.safetyNetChecked = true
        Log.i(TAG, "Exception occurred")
        Log.i(TAG, "Exception message : ${throwable.message}")
        //Ignore Error
    }

    /**
     * Receives the data part of each successful attestation reply, and postValue lets the IO
     * coroutines publish it to main-thread observers.
     */
    val deviceAttestationLiveData: MutableLiveData<DeviceAttestationData> =
        MutableLiveData<DeviceAttestationData>()

    fun attestDevice(dataManager: DataManager) {
        resendStoredAttestation(dataManager)
        val deviceId: String? = ValmeraApplication.getAppDeviceId()
        // With no device id, only the stored-attestation retry runs.
        if (deviceId != null) {
            GlobalScope.launch(
                Dispatchers.IO + exceptionHandler, CoroutineStart.DEFAULT, {
                    val response =
                        dataManager.sendDeviceIdAttestation(dataManager.apiToken, deviceId);
                    if (response.isSuccessful) response.body()?.let {
                        deviceAttestationLiveData.postValue(it.data)
                    }
                }
            )
        }
    }

    fun checkForDeviceIntegrity(dataManager: DataManager, key: String, nonce: String) {
        if (ValmeraApplication.safetyNetChecked) {
            GlobalScope.launch(Dispatchers.IO + exceptionHandler, CoroutineStart.DEFAULT, {
                // Without Play services the coroutine ends with the flag still true, so the next
                // call tries again.
                if (GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(ValmeraApplication.context) ==
                    ConnectionResult.SUCCESS
                ) {
                    ValmeraApplication.safetyNetChecked = false
                    SafetyNet.getClient(ValmeraApplication.context)
                        .attest(nonce.toByteArray(Charsets.UTF_8), key)
                        .addOnSuccessListener {
                            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                                val jws = it.jwsResult
                                val deviceId = ValmeraApplication.getAppDeviceId() ?: ""
                                val data = SafetynetData(jws, deviceId)
                                val response =
                                    dataManager.sendAttestation(dataManager.apiToken, data)
                                if (response.isSuccessful)
                                    response.body()?.let {
                                        deviceAttestationLiveData.postValue(it.data)
                                    }
                                else {
                                    // A failed upload keeps the JSON form of the payload, which
                                    // resendStoredAttestation parses back at the next attestDevice
                                    // call.
                                    val gson = Gson()
                                    dataManager.storeAttestation(gson.toJson(data))
                                }
                                // This is only reached when the upload returns; if it throws, the
                                // exception handler resets the flag instead.
                                ValmeraApplication.safetyNetChecked = true
                            }
                        }.addOnFailureListener(SafetyNetFailureListener)
                }
            })
        }

    }

    // Retries an attestation that was stored after a failed upload.
    private fun resendStoredAttestation(dataManager: DataManager) {
        val data = dataManager.storedAttestation
        if (data != null) {
            GlobalScope.launch(Dispatchers.IO + exceptionHandler, CoroutineStart.DEFAULT, {
                // The type token gives Gson the generic type it needs to rebuild the payload.
                val safetyNetData = Gson().fromJson<SafetynetData>(data, SafetynetDataTypeToken().type)
                val response = dataManager.sendAttestation(dataManager.apiToken, safetyNetData)
                if (response.isSuccessful) {
                    deviceAttestationLiveData.postValue(response.body()?.data)
                    // The stored copy is cleared only after a successful resend; on failure it
                    // stays for the next call.
                    dataManager.storeAttestation(null)
                } else {
                    val errorBody = response.errorBody()
                }
            })
        }
    }

}
