/*
 * Nullable text, color, background color and image strings read from a divisionEmblem object,
 * using the same keys as Emblem.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class DivisionEmblem(
        @SerializedName("text") val text: String?,
        @SerializedName("color") val color: String?,
        @SerializedName("bgColor") val bgColor: String?,
        @SerializedName("image") val image: String?
)
