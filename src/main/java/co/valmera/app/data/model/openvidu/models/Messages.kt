/*
 * Holds one message with its sender, time, type, connection ID and allowed flag.
 */
package co.valmera.app.data.model.openvidu.models

data class Messages(
    var name: String,
    var message: String,
    var time: String,
    var messageType: Int,
    var connectionID: String,
    var isAllowed: Boolean
)
