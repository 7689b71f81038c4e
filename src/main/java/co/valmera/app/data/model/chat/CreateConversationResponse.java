/*
 * Gson response model for creating a conversation. "data" maps to ConversationDetail, which holds
 * the conversation id and an isExisting int. The outer class has a getter but no setter for the
 * detail, so Gson fills it by field reflection.
 */
package co.valmera.app.data.model.chat;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateConversationResponse extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private ConversationDetail conversationDetail;

    public ConversationDetail getConversationDetail() {
        return conversationDetail;
    }

    public class ConversationDetail {

        @Expose
        @SerializedName("conversationId")
        private int conversationId;

        @Expose
        @SerializedName("isExisting")
        private int isExisting;

        public int getIsExisting() {
            return isExisting;
        }

        public void setIsExisting(int isExisting) {
            this.isExisting = isExisting;
        }

        public int getConversationId() {
            return conversationId;
        }

        public void setConversationId(int conversationId) {
            this.conversationId = conversationId;
        }
    }
}
