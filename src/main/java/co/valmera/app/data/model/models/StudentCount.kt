/*
 * Holds a session id and a user id as strings, compared by value.
 */
package co.valmera.app.data.model.models

data class StudentCount(
    val sessionId: String,
    val userId: String
)
