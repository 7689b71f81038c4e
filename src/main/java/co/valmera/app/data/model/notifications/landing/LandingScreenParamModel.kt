/*
 * Gson model that pairs a label with a list of NameId values; both stay null if absent.
 */
package co.valmera.app.data.model.notifications.landing

import co.valmera.app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LandingScreenParamModel {

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("values")
    var values: ArrayList<NameId>? = null

}
