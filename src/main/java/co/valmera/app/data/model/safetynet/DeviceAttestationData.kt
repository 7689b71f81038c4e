/*
 * Immutable attestation record of an FCM id, an integer verification status and a last-attempted
 * string, all declared non-null.
 */
package co.valmera.app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceAttestationData(
    @Expose
    @SerializedName("fcmId")
    val fcmId: String,
    @Expose
    @SerializedName("verificationStatus")
    val verificationStatus: Int,
    @Expose
    @SerializedName("lastAttempted")
    val lastAttempted:String
)
