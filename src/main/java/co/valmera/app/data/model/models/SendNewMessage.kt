/*
 * Immutable record pairing a User with message text, string identifiers and a sent_at string.
 */
package co.valmera.app.data.model.models

data class SendNewMessage(
        val _id: String,
        val sessionId: String,
        val message: String,
        val user: User,
        val sent_at: String,
        val connectionID: String
)
