/*
 * Response wrapper that adds a "data" key, holding CouponDetailModel, to what BaseCouponModel
 * maps.
 */
package co.valmera.app.data.model.videostore.overview

import co.valmera.app.ui.tutor.couponManagement.couponModels.BaseCouponModel
import com.google.gson.annotations.SerializedName

class CourseCouponsModel : BaseCouponModel() {


    @SerializedName("data")
    var data: CouponDetailModel? = null
}
