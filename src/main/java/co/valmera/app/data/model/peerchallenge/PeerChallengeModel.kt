/*
 * Top-level peer challenge payload that wraps only scoreboardSummary, null when absent.
 */
package co.valmera.app.data.model.peerchallenge

import com.google.gson.annotations.SerializedName

class PeerChallengeModel {

    @SerializedName("scoreboardSummary")
    var scoreboardSummary: ScoreBoardSummary? = null
}
