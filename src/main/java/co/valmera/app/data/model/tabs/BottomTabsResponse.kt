/*
 * Wraps the tab response: the "data" key holds the list of BottomTabs and a subscription
 * FixedModel, next to whatever BaseResponseModel carries.
 */
package co.valmera.app.data.model.tabs

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BottomTabsResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: NameIdV2Model?=null

    inner class NameIdV2Model {
        @Expose
        @SerializedName("tabs")
        val tabs: ArrayList<BottomTabs>? = null

        @Expose
        @SerializedName("subscription")
        var subscription: FixedModel? = null
    }

}
