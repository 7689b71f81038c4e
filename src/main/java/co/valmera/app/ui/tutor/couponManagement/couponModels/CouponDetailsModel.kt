/*
 * Gson maps the JSON data object into the nested Coupon. success is computed from deleted on every
 * read, so it is null whenever the answer has no deleted field.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of a coupon change (status, limits, delete): the coupon's id and whether it is deleted.
 */
class CouponDetailsModel : BaseCouponModel() {
    @Expose
    @SerializedName("data")
    var data: Coupon? = null

    class Coupon {
        @Expose
        @SerializedName("id")
        var id: String? = null

        @Expose
        @SerializedName("deleted")
        var deleted: Boolean? = null

        /** The same as deleted. */
        val success: Boolean? get() = deleted
    }
}
