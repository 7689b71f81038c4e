/*
 * Holds one message; only viewType is mutable, and changing it alters equality and hashCode.
 */
package co.valmera.app.data.model.models

data class Message(
    val userName: String,
    val messageContent: String,
    val roomName: String,
    var viewType: Int
)
