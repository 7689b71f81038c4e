package co.valmera.app.data.model.utm

import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be created with no arguments. Only anid may be
 * null.
 */
class UtmModel(
    var utm_source: String = "",
    var utm_medium: String = "",
    var utm_campaign: String = "",
    var utm_term: String = "",
    var utm_content: String = "",
    var anid: String? = "",
):Serializable
