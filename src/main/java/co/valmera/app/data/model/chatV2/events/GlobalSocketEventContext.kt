/*
 * Holds the context string a GlobalSocketEvent uses for chat.
 */
package co.valmera.app.data.model.chatV2.events

object GlobalSocketEventContext {

    const val ContextChat: String = "chat"
}
