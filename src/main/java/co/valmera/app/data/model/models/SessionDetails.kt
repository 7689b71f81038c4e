/*
 * Value-equal record of a session id, stream key, server URL and Int bitrate.
 */
package co.valmera.app.data.model.models

data class SessionDetails(
    val sessionId: String,
    val streamKey: String,
    val serverUrl: String,
    val bitrate: Int
)
