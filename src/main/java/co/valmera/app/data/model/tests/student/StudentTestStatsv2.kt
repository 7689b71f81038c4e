/*
 * Holds a student's test stats as Gson maps them from JSON. These are the first and last attempts,
 * a result label and its visibility time, and card models for winning and for challenges.
 */
package co.valmera.app.data.model.tests.student

import co.valmera.app.data.model.peerchallenge.FooterCard
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StudentTestStatsv2 {

    @Expose
    @SerializedName("firstAttempt")
    var firstAttempt: StudentTestStats? = null

    @Expose
    @SerializedName("lastAttempt")
    var lastAttempt: StudentTestStats? = null

    @Expose
    @SerializedName("limit")
    var limit: Int = -1

    @Expose
    @SerializedName("resultLabel")
    var resultLabel: String? = null

    /**
     * Read from the "resultVisibilityTime" key and kept as the raw string.
     */
    @Expose
    @SerializedName("resultVisibilityTime")
    var resultTime: String? = null

    @Expose
    @SerializedName("canWinCard")
    var canWinCard: FooterCard? = null

    @Expose
    @SerializedName("testId")
    var testId: Int? = -1

    @Expose
    @SerializedName("challengesCard")
    var challengesCard: ScoreBoardSummary? = null

    @Expose
    @SerializedName("challengeFriendCTA")
    var challengeFriendCTA: FooterCard? = null

}
