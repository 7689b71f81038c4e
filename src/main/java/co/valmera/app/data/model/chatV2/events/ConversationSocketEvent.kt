/*
 * Gson model for a conversation socket event, read from the type, conversationDetails and
 * conversationId keys.
 */
package co.valmera.app.data.model.chatV2.events

import co.valmera.app.data.model.chatV2.Conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConversationSocketEvent : BaseSocketEvent {
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("conversationDetails")
    @Expose
    var conversation: Conversation? = null

    /**
     * Stays -1 when the payload has no conversationId key.
     */
    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1
}
