/*
 * Wraps a single sessionId string, and data class equality compares only that string.
 */
package co.valmera.app.data.model.models

data class SessionID(
    val sessionId: String
)
