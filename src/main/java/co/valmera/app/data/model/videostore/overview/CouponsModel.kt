/*
 * Pairs one coupon's info with its list of price details, both filled by Gson from JSON.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class CouponsModel {
    @SerializedName("priceDetails")
    var priceDetails: ArrayList<CouponPriceDetail>? = null

    @SerializedName("coupon")
    var coupon: CouponInfoModel? = null
}
