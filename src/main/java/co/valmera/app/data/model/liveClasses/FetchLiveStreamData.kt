/*
 * Holds live-stream pricing figures parsed from the "data" of LiveStreamResponseModel; numeric
 * fields start at -1, so -1 remains when the server omits a key.
 */
package co.valmera.app.data.model.liveClasses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchLiveStreamData {
    @Expose
    @SerializedName("perLiveCost")
    var perLiveCost: Float? = -1f

    @Expose
    @SerializedName("minimumLive")
    var minimumLive: Int? = -1

    @Expose
    @SerializedName("text")
    var text: String? = ""

    @Expose
    @SerializedName("tax")
    var tax: Float? = -1f

    @Expose
    @SerializedName("durationLeft")
    var durationLeft: String? = ""

    @Expose
    @SerializedName("negativeCredits")
    var negativeCredits: Long? = -1L

}
