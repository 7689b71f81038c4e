/*
 * Immutable record that ties a user's id and name to a lecture, all held as strings.
 */
package co.valmera.app.data.model.models

data class ConnectUser(
    val user_id: String,
    val name: String,
    val lecture: String
)
