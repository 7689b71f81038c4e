/*
 * Gson model for the reply to a category post. It holds the shared base response fields plus a
 * "data" object whose one field, a deeplink, stays null when the reply leaves it out.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryPostResponseModel: BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var categoryResponse: CategoryPostResponse? = null

    inner class CategoryPostResponse {
        @SerializedName("deeplink")
        @Expose
        var deeplink: DeeplinkModel? = null

    }
}
