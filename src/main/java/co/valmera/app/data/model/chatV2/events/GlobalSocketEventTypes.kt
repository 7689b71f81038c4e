/*
 * Type strings a GlobalSocketEvent can carry: chat list open and message.
 */
package co.valmera.app.data.model.chatV2.events

object GlobalSocketEventTypes {
    const val TypeChatListOpen: String = "chatListOpen"
    const val TypeMessage: String = "message"
}
