/*
 * Adds a "data" object to the base response, and Gson maps that object's "organization" key to
 * OrganizationDetails. Each level stays null when its key is missing.
 */
package co.valmera.app.data.model.login_signup_otp

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrgDetailsResponse : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var orgDetailsData: OrgDetailsData? = null

    class OrgDetailsData {

        @SerializedName("organization")
        @Expose
        var organizationDetails: OrganizationDetails? = null

    }

}
