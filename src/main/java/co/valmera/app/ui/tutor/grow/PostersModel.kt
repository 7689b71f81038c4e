/*
 * Gson response wrapper whose data field holds the poster list, or null when the payload has none.
 */
package co.valmera.app.ui.tutor.grow

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

data class PostersModel(
    @SerializedName("data") val data: ArrayList<PosterItemModel>? = null,
) : BaseResponseModel()
