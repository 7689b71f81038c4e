/*
 * Gson fills these nullable fields from the JSON keys named in the annotations; a missing key
 * leaves its field null.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class Label(
    @SerializedName("value") val value: Int?,
    @SerializedName("text") val text: String?,
    @SerializedName("bgColor") val bgColor: String?,
    @SerializedName("color") val color: String?
)
