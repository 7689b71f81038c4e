/*
 * Contract for writing, reading and wiping chat message text by integer id.
 */
package co.valmera.app.data.db.chat

interface ChatMessageStore {

    fun updateMessage(id: Int, message: String)

    fun getMessageText(id: Int): String

    fun clearAll()

}
