/*
 * Immutable record of one session event, with the acting user's id, name and connection.
 */
package co.valmera.app.data.model.models

data class Events(
    val userId: String,
    val sessionId: String,
    val event: String,
    val eventType: Int,
    val isAllowed: Boolean,
    val userType: Int,
    val name: String,
    val connectionID: String
)
