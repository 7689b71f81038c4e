/*
 * Maps a batch-tests response whose "data" object carries the test list, a scoreboard summary, a
 * footer card and a student count.
 */
package co.valmera.app.data.model.tests

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.data.model.peerchallenge.FooterCard
import co.valmera.app.data.model.peerchallenge.ScoreBoardSummary
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchTestModel : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var batchTests: BatchTest?= null

    override fun toString(): String {
        return "BatchTestModel(batchTests=$batchTests)"
    }


    /**
     * Every property has a default, so missing keys leave tests empty, the two cards null and
     * studentCount at -1.
     */
    inner class BatchTest(
        @Expose
        @SerializedName("tests")
        var tests: List<TestBaseModel> = listOf(),

        @Expose
        @SerializedName("scoreboardSummary")
        var scoreboardSummary: ScoreBoardSummary?= null,

        @Expose
        @SerializedName("canWinCard")
        var canWinCard: FooterCard?= null,

        @Expose
        @SerializedName("studentCount")
        var studentCount: Int=-1
    )
}
