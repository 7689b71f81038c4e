/*
 * Wraps the leaderboard reply: the JSON "data" object maps to stats, whose "stats" key holds the
 * rows and whose "batches" key holds the batch list.
 */
package co.valmera.app.data.model.leaderboard

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LeaderboardResponse: BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var stats: LeaderboardResponse.Stats? = null

    /**
     * Property names differ from their keys here, so renaming one side must keep the annotation
     * strings intact.
     */
    inner class Stats {

        @Expose
        @SerializedName("stats")
        var leaderboardList: ArrayList<Leaderboard>? = null

        @Expose
        @SerializedName("batches")
        var batches: ArrayList<NameId>? = null

    }

}
