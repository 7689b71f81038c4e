/*
 * Maps a reply whose data object carries a userList array of RecommendUser entries and a
 * totalCount, alongside the inherited base response fields.
 */
package co.valmera.app.data.model.videostore.recommendCourse

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecommendUserResponseModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var data: RecommendUserResponse? = null

    inner class RecommendUserResponse {
        @SerializedName("userList")
        @Expose
        var list: ArrayList<RecommendUser>? = null

        @SerializedName("totalCount")
        @Expose
        var count: Int = -1

    }
}
