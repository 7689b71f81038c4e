/*
 * Wraps a single stream string in an immutable data class value.
 */
package co.valmera.app.data.model.models

data class JoinRoom(
    val stream: String
)
