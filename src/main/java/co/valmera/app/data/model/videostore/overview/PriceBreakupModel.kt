/*
 * Price split holder filled by Gson: selling price, ownerShare, yourShare and handling charges,
 * each null unless its key is present.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class PriceBreakupModel {
    /**
     * Kept as String, so arithmetic needs parsing first.
     */
    @SerializedName("sellingPrice")
    var sellingPrice: String? = null

    @SerializedName("ownerShare")
    var ownerShare: String? = null

    @SerializedName("yourShare")
    var yourShare: String? = null

    @SerializedName("handlingCharges")
    var handlingCharges: String? = null

}
