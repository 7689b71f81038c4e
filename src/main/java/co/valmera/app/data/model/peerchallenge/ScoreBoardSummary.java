/*
 * Maps the peer-challenge scoreboard block of a batch: a title string and a ScoreBoardCard parsed
 * from the scoreboardCard key. Either one is null when its key is absent.
 */
package co.valmera.app.data.model.peerchallenge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The peer-challenge scoreboard shown on a batch: its title and card.
 */
public class ScoreBoardSummary {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("scoreboardCard")
    @Expose
    private ScoreBoardCard scoreboardCard;

    public ScoreBoardCard getScoreboardCard() {
        return scoreboardCard;
    }
}
