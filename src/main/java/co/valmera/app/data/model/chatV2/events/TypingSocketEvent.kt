/*
 * Gson model for a typing indicator, giving the user name and the conversation id, which stays -1
 * if the key is absent.
 */
package co.valmera.app.data.model.chatV2.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TypingSocketEvent : BaseSocketEvent {
    @SerializedName("userName")
    @Expose
    var userName: String? = null

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1
}
