/*
 * Upload response that extends BaseResponseModel with a data list of entries, each holding a
 * signed upload URL, a public URL and an id.
 */
package co.valmera.app.data.model.s3Upload

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UploadResponseModel: BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: ArrayList<UploadResponse>? = null
        private set

    inner class UploadResponse{
        @Expose
        @SerializedName("uploadSignedUrl")
          val uploadSignedUrl: String = ""

        /**
         * The property named key is filled from the JSON key publicUrl.
         */
        @Expose
        @SerializedName("publicUrl")
          val key: String = ""

        @Expose
        @SerializedName("id")
        val id: Int = -1
    }
}
