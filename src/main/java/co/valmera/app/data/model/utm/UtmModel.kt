/*
 * Carries attribution fields that default to empty strings and can be built from a referrer query
 * string.
 */
package co.valmera.app.data.model.utm

import java.io.Serializable

class UtmModel(
    var utm_source: String = "",
    var utm_medium: String = "",
    var utm_campaign: String = "",
    var utm_term: String = "",
    var utm_content: String = "",
    var anid: String? = "",
):Serializable {

    companion object {
        /** The attribution in an install referrer such as "utm_source=google&utm_medium=cpc". */
        @JvmStatic
        fun fromReferrer(referrer: String?): UtmModel {
            // For "utm_source=google&anid", "anid" is dropped because its split has one part. For
            // "a=b=c", the value is "b". A null referrer leaves every field "", and a repeated key
            // keeps its last value.
            val map = referrer.orEmpty().split("&").map { it.split("=") }.filter { it.size >= 2 }.associate { it[0] to it[1] }
            return UtmModel(map["utm_source"] ?: "", map["utm_medium"] ?: "", map["utm_campaign"] ?: "", map["utm_term"] ?: "", map["utm_content"] ?: "", map["anid"] ?: "")
        }
    }
}
