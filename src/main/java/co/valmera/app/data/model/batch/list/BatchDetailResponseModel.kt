/*
 * Generic response wrapper whose "data" is any BatchBaseModel subtype, chosen by the type argument
 * where it is used; the other response fields come from BaseResponseModel.
 */
package co.valmera.app.data.model.batch.list

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.BatchBaseModel
import com.google.gson.annotations.SerializedName

data class BatchDetailResponseModel<T : BatchBaseModel>(
    @SerializedName("data")
    var data: T? = null
) : BaseResponseModel() {
    override fun toString(): String {
        return "BatchDetailResponseModel(data=$data)"
    }
}
