package co.valmera.app.ui.tutor.couponManagement.couponModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A coupon's details screen: name, code, type, status, amount and the rows of its summary list.
 */
class CouponDetailsResponse : BaseCouponModel() {
    @Expose
    @SerializedName("data")
    var data: Details? = null

    class Details {
        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("code")
        var code: CouponCodeModel? = null

        @Expose
        @SerializedName("couponType")
        var couponType: CouponTypeModel? = null

        @Expose
        @SerializedName("status")
        var status: CouponStatusModel? = null

        @Expose
        @SerializedName("type")
        var type: String? = null

        @Expose
        @SerializedName("amount")
        var amount: Float = 0f

        @Expose
        @SerializedName("label")
        var label: String? = null

        @Expose
        @SerializedName("createdBy")
        var createdBy: String? = null

        @Expose
        @SerializedName("usageExhausted")
        var usageExhausted: CouponCodeModel? = null

        @Expose
        @SerializedName("list")
        var list: ArrayList<CouponCodeModel>? = null
    }
}
