/*
 * Extends the shared base response with a "data" object, read by Gson into ParticipantsResponse,
 * which holds the total participant count and a list of ChatUser entries.
 */
package co.valmera.app.data.model.chatV2

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ParticipantsResponseModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var participantsResponse: ParticipantsResponse? = null

    inner class ParticipantsResponse {
        @SerializedName("totalCount")
        @Expose
        var totalCount: Int = -1

        @SerializedName("participantList")
        @Expose
        var participantList: ArrayList<ChatUser> = ArrayList()
    }
}
