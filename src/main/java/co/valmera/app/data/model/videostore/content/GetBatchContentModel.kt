/*
 * Maps a response whose "data" object holds a "courseContent" array, parsed into ContentBaseModel
 * items and read as batchContentModel?.contentList.
 */
package co.valmera.app.data.model.videostore.content

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

class GetBatchContentModel : BaseResponseModel() {
    @SerializedName("data")
    var batchContentModel: BatchContentModel? = null

    class BatchContentModel {
        @SerializedName("courseContent")
        var contentList: ArrayList<ContentBaseModel>? = null
    }
}
