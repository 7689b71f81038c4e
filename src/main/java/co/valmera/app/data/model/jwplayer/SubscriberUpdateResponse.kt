/*
 * Response wrapper that decodes "data" into UpdatedResponse, which in turn nests
 * UpdatedResponseData.
 */
package co.valmera.app.data.model.jwplayer

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscriberUpdateResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var updatedResponse: UpdatedResponse? = null
}
