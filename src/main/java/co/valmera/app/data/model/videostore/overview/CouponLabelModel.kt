/*
 * Gson target for a coupon banner: image, main and secondary text, a link with its colours, a
 * code, a redeem id and a nested button.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class CouponLabelModel {

    @SerializedName("img")
    var image: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("code")
    var code: String? = null

    /**
     * Gson matches the key in the annotation, not the property name, so the property can be
     * renamed but the string must match the JSON exactly.
     */
    @SerializedName("hiperlink")
    var hyperLink: String? = null

    @SerializedName("secondarytext")
    var secondaryText: String? = null

    @SerializedName("hiperlinkColor")
    var hyperLinkColor: String? = null

    @SerializedName("linkTextColor")
    var linkTextColor: String? = null

    @SerializedName("secondaryTextColor")
    var secondaryTextColor: String? = null

    @SerializedName("linkText")
    var linkText: String? = null

    /**
     * The nested "button" object maps onto CouponButtonModel.
     */
    @SerializedName("button")
    var submitButton: CouponButtonModel? = null

    @SerializedName("redeemId")
    var redeemId: String? = null
}
