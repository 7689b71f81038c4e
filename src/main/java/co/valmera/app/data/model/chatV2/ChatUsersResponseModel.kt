/*
 * Gson model for a user-list response. It holds the base response fields plus a "data" object with
 * the users, a totalCount and a recipientAllowed value. The list is empty and both numbers are -1
 * when their keys are missing.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ChatUsersResponseModel(@SerializedName("data") @Expose var data: ChatUsersResponse) :
    BaseResponseModel() {


    class ChatUsersResponse {

        @SerializedName("userList")
        @Expose
        var users: ArrayList<ChatUser> = ArrayList()

        @SerializedName("totalCount")
        @Expose
        var totalCount = -1

        @SerializedName("recipientAllowed")
        @Expose
        var recipientAllowed = -1
    }
}
