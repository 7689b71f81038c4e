/*
 * Gson model for one conversation's messages. It holds the base response fields plus a "data"
 * object with the conversation details, the MessageV2 list and orgCustomMessagesCount. The list is
 * empty when its key is missing, and the count is -1 when absent.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ConversationMessagesResponse(@SerializedName("data") @Expose var data: ConversationMessageResponseModel) :
    BaseResponseModel() {


    class ConversationMessageResponseModel {

        @SerializedName("conversationDetails")
        @Expose
        var conversation: Conversation? = null

        @SerializedName("messages")
        @Expose
        var messages: ArrayList<MessageV2> = ArrayList()

        @SerializedName("orgCustomMessagesCount")
        @Expose
        var orgCustomMessagesCount = -1
    }
}
