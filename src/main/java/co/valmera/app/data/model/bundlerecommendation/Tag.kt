/*
 * Gson fills these nullable fields from the JSON keys named in each annotation, so renaming a
 * property keeps its key.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("value") val value: Int?,
    @SerializedName("text") val text: String?,
    @SerializedName("bgColor") val bgColor: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("bgTriangleColor") val bgTriangleColor: String?
)
