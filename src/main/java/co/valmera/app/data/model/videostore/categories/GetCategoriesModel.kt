/*
 * Wraps the category listing found under the "data" key of a response that also carries the fields
 * of BaseResponseModel.
 */
package co.valmera.app.data.model.videostore.categories

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoriesModel : BaseResponseModel() {
    @Expose
    @SerializedName("data")
    var data: CategoryResponseModel? = null
}
