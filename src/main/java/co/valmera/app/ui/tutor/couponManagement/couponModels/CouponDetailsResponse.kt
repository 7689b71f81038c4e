/*
 * Gson fills Details from the JSON data object. Every reference member stays null when its key is
 * missing, while amount keeps 0.
 */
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

        /**
         * The code, usageExhausted and every list row all use the CouponCodeModel type.
         */
        @Expose
        @SerializedName("code")
        var code: CouponCodeModel? = null

        @Expose
        @SerializedName("couponType")
        var couponType: CouponTypeModel? = null

        @Expose
        @SerializedName("status")
        var status: CouponStatusModel? = null

        /**
         * type is plain text read from its own key, separate from the couponType object.
         */
        @Expose
        @SerializedName("type")
        var type: String? = null

        /**
         * A missing amount stays 0, so an absent amount cannot be told apart from a zero one.
         */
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

        /** Epoch millis as text; the end is "-1" for a coupon with no end. */
        @Expose
        @SerializedName("startDateTime")
        var startDateTime: String? = null

        @Expose
        @SerializedName("endDateTime")
        var endDateTime: String? = null

        @Expose
        @SerializedName("list")
        var list: ArrayList<CouponCodeModel>? = null
    }
}
