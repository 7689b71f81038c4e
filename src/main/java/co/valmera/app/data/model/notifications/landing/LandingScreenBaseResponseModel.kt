/*
 * Gson wrapper that holds the landing-screen payload read from the JSON "data" key.
 */
package co.valmera.app.data.model.notifications.landing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LandingScreenBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: LandingScreenResponseModel? = null
}
