/*
 * Holds one message as five immutable strings plus a nested User value, all non-null.
 */
package co.valmera.app.data.model.models

data class RetrieveMessagesItem(
        val _id: String,
        val connectionID: String,
        val message: String,
        val sent_at: String,
        val sessionId: String,
        val user: User
)
