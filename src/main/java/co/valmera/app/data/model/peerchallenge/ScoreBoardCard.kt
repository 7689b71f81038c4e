/*
 * Gson-mapped scoreboard card that composes the other card models: heading text and color, a
 * background URL, two InfoCard slots, a FooterCard and a CTACard, each null when its key is
 * missing.
 */
package co.valmera.app.data.model.peerchallenge

import com.google.gson.annotations.SerializedName

class ScoreBoardCard {

    @SerializedName("heading")
    var heading: String? = null

    @SerializedName("headingColor")
    var headingColor: String? = null

    @SerializedName("backgroundUrl")
    var backgroundUrl: String? = null

    @SerializedName("info")
    var info: InfoCard? = null

    @SerializedName("info2")
    var info2: InfoCard? = null

    @SerializedName("footer")
    var footer: FooterCard? = null

    @SerializedName("cta")
    var cta: CTACard? = null
}
