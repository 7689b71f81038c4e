/*
 * Attestation reply with an FCM id, an optional DeviceAttestationData record and a message; every
 * field is nullable.
 */
package co.valmera.app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceAttestationResponse (
	@Expose
	@SerializedName("fcmId")
    val fcmId : String?,
	@Expose
	@SerializedName("data")
	val data: DeviceAttestationData?,
	@Expose
	@SerializedName("message")
	val message: String?
)
