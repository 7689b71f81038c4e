/*
 * Response wrapper that adds a "data" payload, mapped to CouponApplyModel, to what BaseCouponModel
 * maps.
 */
package co.valmera.app.data.model.videostore.overview

import co.valmera.app.ui.tutor.couponManagement.couponModels.BaseCouponModel
import com.google.gson.annotations.SerializedName

class CourseCouponApplyModel : BaseCouponModel() {

    @SerializedName("data")
    var data: CouponApplyModel? = null
}
