package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Category list reply; heading and subHeading stay null when the server omits them.
 */
class CategoryResponseModel: BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var categoryResponse: CategoryResponse? = null


    /**
     * Nested class, so Gson creates it through its constructor and the empty-list default for
     * categories applies.
     */
    class CategoryResponse {
        @SerializedName("heading")
        @Expose
        var heading: String? = null

        @SerializedName("subHeading")
        @Expose
        var subHeading: String? = null

        @SerializedName("categories")
        @Expose
        var categories: ArrayList<Category> = ArrayList(0)
    }
}
