/*
 * Holds Double lat and lon coordinates with name, country, cc, sponsor and host strings.
 */
package co.valmera.app.data.model.models

data class URLInfo(
    val lat: Double,
    val lon: Double,
    val name: String,
    val country: String,
    val cc: String,
    val sponsor: String,
    val host: String
)
