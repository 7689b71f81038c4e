/*
 * Bundle body: an optional heading, nested lists from the key and val JSON fields, and a division
 * emblem.
 */
package co.valmera.app.data.model.bundlerecommendation

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("heading") val heading: Heading?,
        @SerializedName("key") val keys: List<List<Key>>?,
        @SerializedName("val") val value: List<List<Key>>?,
        @SerializedName("divisionEmblem") val divisionEmblem: DivisionEmblem?)
