/*
 * Nullable text, color, background color and image strings for an emblem, keyed the same as
 * DivisionEmblem.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class Emblem(
	@SerializedName("text")
	val text: String?,

	@SerializedName("color")
	val color: String?,

	@SerializedName("bgColor")
	val bgColor: String?,

	@SerializedName("image")
	val image: String?
)
