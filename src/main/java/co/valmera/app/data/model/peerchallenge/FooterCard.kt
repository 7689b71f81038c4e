/*
 * Gson-mapped footer used by ScoreBoardCard: text and color strings, left and right icon strings,
 * an optional deeplink and a nested HowCardModel; each stays null when its key is absent.
 */
package co.valmera.app.data.model.peerchallenge

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.SerializedName

class FooterCard {

    @SerializedName("text")
    var text: String? = null

    @SerializedName("textColor")
    var textColor: String? = null

    @SerializedName("rightIcon")
    var rightIcon: String? = null

    @SerializedName("leftIcon")
    var leftIcon: String? = null

    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    @SerializedName("how")
    var how: HowCardModel? = null
}
