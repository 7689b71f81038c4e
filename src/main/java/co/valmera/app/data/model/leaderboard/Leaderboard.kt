/*
 * Holds one leaderboard row as Gson reads it from JSON. Each field is bound to the key named in
 * its annotation, and the rows arrive in lists inside LeaderboardResponse.
 */
package co.valmera.app.data.model.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Leaderboard {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    /**
     * Integer fields start at -1, so -1 remains when the key is absent from the parsed JSON.
     */
    @Expose
    @SerializedName("studentId")
    var studentId: Int = -1

    @Expose
    @SerializedName("rank")
    var rank: Int = -1

    @Expose
    @SerializedName("scoredMarks")
    var scoredMarks: Float? = null

    @Expose
    @SerializedName("maxMarks")
    var maxMarks: Double? = null

    @Expose
    @SerializedName("accuracy")
    var accuracy: Float? = null

    @Expose
    @SerializedName("duration")
    var duration: String? = null

    @Expose
    @SerializedName("batchId")
    var batchId: Int = -1

}
