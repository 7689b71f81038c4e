/*
 * Holds a session id with its stream key, and equality covers both strings.
 */
package co.valmera.app.data.model.models

data class StartClass(
    val sessionId: String,
    val streamKey: String
)
