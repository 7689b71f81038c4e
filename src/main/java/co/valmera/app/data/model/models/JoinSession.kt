/*
 * Immutable record of eight fields; joinedAt stays a plain string, never parsed.
 */
package co.valmera.app.data.model.models

data class JoinSession(
    val sessionId: String,
    val isTutor: Boolean,
    val uid: String,
    val name: String,
    val imageUrl: String,
    val joinedAt: String,
    val platform: String,
    val connectionID: String
)
