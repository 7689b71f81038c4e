/*
 * Gson target for a coupon detail payload, holding a banner label, the coupon list and two counts.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class CouponDetailModel {

    @SerializedName("label")
    var label: CouponLabelModel? = null

    @SerializedName("coupons")
    var couponsList: ArrayList<CouponsModel>? = null

    /**
     * Stays -1 when the JSON lacks this key, while an explicit JSON null sets it to null.
     */
    @SerializedName("totalCount")
    var totalCount: Int? = -1

    @SerializedName("inVisibleCouponCount")
    var inVisibleCouponCount: Int? = -1
}
