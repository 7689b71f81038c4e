/*
 * Gson-mapped bundle response with nullable status, data and message fields, declared as a
 * subclass of BaseCouponModel.
 */
package co.valmera.app.data.model.bundlerecommendation

import co.valmera.app.ui.tutor.couponManagement.couponModels.BaseCouponModel

import com.google.gson.annotations.SerializedName

data class BaseBundleModel(
        @SerializedName("status") val status: String?,
        @SerializedName("data") val data: Data?,
        @SerializedName("message") val message: String?) : BaseCouponModel(){
}
