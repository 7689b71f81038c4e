/*
 * Same shape as UploadResponseModel, except that data holds a single entry instead of a list, with
 * a signed upload URL, public URL and id.
 */
package co.valmera.app.data.model.s3Upload

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UploadResponseModelProfile: BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: UploadResponse? = null
        private set

    inner class UploadResponse{
        @Expose
        @SerializedName("uploadSignedUrl")
          val uploadSignedUrl: String = ""

        /**
         * The property named key is read from the JSON key publicUrl.
         */
        @Expose
        @SerializedName("publicUrl")
          val key: String = ""

        @Expose
        @SerializedName("id")
        val id: Int = -1
    }
}
