/*
 * Gson model for a message socket event, carrying a single message id with its details, a list of
 * message ids, and the conversation id.
 */
package co.valmera.app.data.model.chatV2.events

import co.valmera.app.data.model.chatV2.MessageV2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MessageSocketEvent : BaseSocketEvent {

    @SerializedName("messageId")
    @Expose
    var messageId: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("messageDetails")
    @Expose
    var message: MessageV2? = null

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int? = null

    /**
     * Starts as an empty list, but Gson sets null if the key arrives with a null value.
     */
    @SerializedName("messageIdList")
    @Expose
    var messageIdList: List<Int>? = ArrayList()

    @SerializedName("mik")
    @Expose
    var messageIdentifierKey: String? = null
}
