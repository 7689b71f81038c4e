/*
 * Maps a response whose "data" object holds a "categoryList" array of flat categories, each with a
 * name, an id and an optional deeplink, alongside the BaseResponseModel fields.
 */
package co.valmera.app.data.model.videostore.categories

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoryResponseModel : BaseResponseModel() {

    /**
     * Both levels are named categoryList, so the array is reached as categoryList?.categoryList.
     */
    @Expose
    @SerializedName("data")
    var categoryList: CategoryList? = null

    class CategoryList {
        @Expose
        @SerializedName("categoryList")
        var categoryList: ArrayList<Category>? = null
    }

    class Category {
        @Expose
        @SerializedName("name")
        var name: String? = ""

        @Expose
        @SerializedName("id")
        var id: Int = -1

        @Expose
        @SerializedName("deeplink")
        var deeplink: DeeplinkModel? = null
    }
}
