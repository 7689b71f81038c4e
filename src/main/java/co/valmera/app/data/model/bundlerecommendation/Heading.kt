/*
 * Gson maps the JSON keys "text" and "emblem" into this heading.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

/**
 * Both fields stay null when their keys are missing.
 */
data class Heading(
        @SerializedName("text") val text: String?,
        @SerializedName("emblem") val emblem: Emblem?
)
