/*
 * String names for six socket event kinds, held as constants in the interface's companion object.
 */
package co.valmera.app.data.model.chatV2.events

interface SocketEvent {
    companion object {
        const val SEEN: String = "seen";
        const val ONLINE: String = "online";
        const val GLOBAL: String = "global";
        const val TYPING: String = "typing";
        const val MESSAGE: String = "message";
        const val CONVERSATION: String = "conversation";
    }
}
