/*
 * Gson model for the conversation list response. It holds the base response fields plus a "data"
 * object with header and title texts, a total count, a student-groups entry carrying a deeplink,
 * create options, the conversations and the user's permissions.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ConversationModelV2: BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var conversationResponse: ConversationResponse? = null


    inner class ConversationResponse {
        @SerializedName("headerText")
        @Expose
        var headerText: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("totalCount")
        @Expose
        var totalCount: Int=0

        @SerializedName("studentGroups")
        @Expose
        var studentGroups: StudentGroup? = null

        /**
         * createLinks and conversationList stay null rather than empty when their keys are
         * missing, so callers have to handle null lists.
         */
        @SerializedName("createLinks")
        @Expose
        var createLinks: ArrayList<BottomSheetOption>? = null

        @SerializedName("conversationList")
        @Expose
        var conversationList: ArrayList<Conversation>? = null

        @SerializedName("userPermissions")
        @Expose
        var userPermissions: Permissions? = null
    }


    /**
     * Holds only a title and a deeplink, and ConversationResponse.studentGroups refers to it as a
     * single object, not a list.
     */
    inner class StudentGroup {
        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("deeplink")
        @Expose
        var deeplink: DeeplinkModel? = null
    }
}
