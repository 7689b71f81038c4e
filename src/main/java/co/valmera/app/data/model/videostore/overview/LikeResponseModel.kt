/*
 * Like response on top of BaseResponseModel, whose "data" object carries one integer status.
 */
package co.valmera.app.data.model.videostore.overview

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

class LikeResponseModel : BaseResponseModel() {

    @SerializedName("data")
    var data: Status? = null

    /**
     * All parameters have defaults, so Kotlin emits a no-arg constructor and status stays -1 when
     * omitted.
     */
    class Status(
        @SerializedName("status")
        var status: Int = -1
    )
}
