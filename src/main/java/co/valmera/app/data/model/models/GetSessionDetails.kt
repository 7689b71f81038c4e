/*
 * Immutable session details; data class equality compares all five fields.
 */
package co.valmera.app.data.model.models

data class GetSessionDetails(
    val name: String,
    val orgId: String,
    val sessionId: String,
    val title: String,
    val platform: String
)
