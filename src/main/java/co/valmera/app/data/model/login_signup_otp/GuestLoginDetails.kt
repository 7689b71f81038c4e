/*
 * Login details for a guest, serialized under the key "guestId". The id defaults to 0.
 */
package co.valmera.app.data.model.login_signup_otp

import com.google.gson.annotations.SerializedName

data class GuestLoginDetails(
    @SerializedName(value = GUEST_ID_KEY) val guestId: Int = 0
) : UserLoginDetails() {

    companion object {
        const val GUEST_ID_KEY = "guestId"
    }
}
