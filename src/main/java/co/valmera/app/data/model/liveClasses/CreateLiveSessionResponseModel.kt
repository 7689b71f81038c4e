/*
 * Reply to creating a live session, carrying the new LiveSession under the "data" key.
 */
package co.valmera.app.data.model.liveClasses

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

class CreateLiveSessionResponseModel : BaseResponseModel() {
    @SerializedName("data")
    var data: LiveSession? = null

    /**
     * Prints only the data field, not any field inherited from BaseResponseModel.
     */
    override fun toString(): String {
        return "CreateLiveSessionResponseModel(data=$data)"
    }
}
