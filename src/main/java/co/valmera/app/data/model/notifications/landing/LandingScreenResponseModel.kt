/*
 * Extends BaseResponseModel with the list of landing pages, which stays null when the
 * "landingPages" key is missing.
 */
package co.valmera.app.data.model.notifications.landing

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LandingScreenResponseModel: BaseResponseModel() {

    @Expose
    @SerializedName("landingPages")
    var landingPages: ArrayList<LandingScreenModel>? = null

    /**
     * Starts at 0, so a missing count reads as zero.
     */
    @Expose
    @SerializedName("totalNotificationsSent")
    var totalNotificationsSent:Int=0

}
