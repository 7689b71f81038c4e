/*
 * Each status carries an int code: 0 is not sent, 1 is sent and 2 is read.
 */
package co.valmera.app.data.model.chatV2

/**
 * Delivery state of a chat message, as MessageV2.messageStatus keeps it.
 */
enum class MessageStatus(val status: Int) {
    NOT_SENT(0),
    SENT(1),
    READ(2)
}
