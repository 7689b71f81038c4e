/*
 * Gson target for a reply to an OTP request. Its "data" object provides a session id and a device
 * id.
 */
package co.valmera.app.data.model.login_signup_otp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenerateOtp {

    @SerializedName("data")
    @Expose
    var data: GenerateOtpResponse? = null

    class GenerateOtpResponse {
        /**
         * Both ids keep their default of 0 when the key is missing from the JSON.
         */
        @SerializedName("sessionId")
        @Expose
        var sessionId: Long = 0

        @SerializedName("deviceId")
        @Expose
        var deviceId: Long = 0

        override fun toString(): String {
            return "GenerateOtpResponse(sessionId=$sessionId, deviceId=$deviceId)"
        }


    }
}
