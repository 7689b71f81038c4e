/*
 * Gson reads the JSON icon and value keys here; either may be null.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class Likes(
    @SerializedName("icon") val icon: String?,
    @SerializedName("value") val value: Int?
)
