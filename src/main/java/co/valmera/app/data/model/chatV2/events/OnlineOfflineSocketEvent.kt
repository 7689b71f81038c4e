/*
 * Gson model for a conversation's online status.
 */
package co.valmera.app.data.model.chatV2.events

import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnlineOfflineSocketEvent : BaseSocketEvent {
    /**
     * Holds an integer TriState value and defaults to NO when the key is missing.
     */
    @SerializedName("isOnline")
    @Expose
    var isOnline: Int = AppHelper.TriState.NO.value

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1
}
