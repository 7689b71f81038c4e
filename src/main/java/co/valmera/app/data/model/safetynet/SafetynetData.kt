/*
 * Pairs a JWS string with an FCM id for Gson mapping; both nullable.
 */
package co.valmera.app.data.model.safetynet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SafetynetData(
    @Expose
    @SerializedName("jws")
    val jws: String?,
    @Expose
    @SerializedName("fcmId")
    val fcmId : String?
)
