/*
 * Gson reads data.amountInfo.isValid from the answer. A missing level at any point leaves null
 * along the way, so null, not false, marks an answer without the check.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of a coupon amount check: whether the amount is allowed.
 */
class CouponResponse : BaseCouponModel() {
    @Expose
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @Expose
        @SerializedName("amountInfo")
        var amountInfo: AmountInfo? = null
    }

    class AmountInfo {
        @Expose
        @SerializedName("isValid")
        var isValid: Boolean? = null
    }
}
