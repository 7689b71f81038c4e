/*
 * Cart response extending BaseResponseModel, with a non-null DataCart read from the data key.
 */
package co.valmera.app.data.model.bundlerecommendation

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.SerializedName

data class CartResponseModel(@SerializedName("data") var data: DataCart
):BaseResponseModel()
