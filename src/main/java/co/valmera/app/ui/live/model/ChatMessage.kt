/*
 * A mutable holder that Gson writes to and reads from the channel's JSON text.
 */
package co.valmera.app.ui.live.model

/** A message on the class's chat channel, sent as JSON; type is MESSAGE, END_RAISE_HAND_CONNECTION or RAISE_HAND_CONNECTION_CLOSED. */
class ChatMessage {
    var _id: String? = null
    /**
     * Starts empty rather than null.
     */
    var memberId: String = ""
    var type: String? = null
    var timestamp: Long = 0
    var message: String? = null
    var name: String? = null
}
