/*
 * Gson-mapped coupon button data: label text, a numeric value read from the "val" key, and a
 * colour string.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class CouponButtonModel {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("val")
    var value: Long? = null

    @SerializedName("color")
    var color: String? = null
}
