/*
 * Groups eight immutable, non-null values: six strings, the Boolean prof and the Int requestType.
 */
package co.valmera.app.data.model.models

data class SendMessage(
    val lid: String,
    val msg: String,
    val room: String,
    val uid: String,
    val name: String,
    val prof: Boolean,
    val time: String,
    val requestType: Int
)
