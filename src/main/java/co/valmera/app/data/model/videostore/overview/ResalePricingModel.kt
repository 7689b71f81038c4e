/*
 * Resale pricing terms mapped by Gson: a numeric reseller minimum, plus minimum price,
 * description, share figures and effective reselling price as strings.
 */
package co.valmera.app.data.model.videostore.overview

import com.google.gson.annotations.SerializedName

class ResalePricingModel {
    /**
     * The only numeric field here; the others must be parsed before they can be compared with it.
     */
    @SerializedName("resellerMinimumPrice")
    var resellerMinimumPrice: Float? = null

    @SerializedName("minPrice")
    var minPrice: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("priceShare")
    var priceShare: String? = null

    @SerializedName("resellerShare")
    var resellerShare: String? = null

    @SerializedName("effectiveResellingPrice")
    var effectiveResellingPrice: String? = null
}
