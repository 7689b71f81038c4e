/*
 * Gson-mapped call-to-action card holding label text, its color as a string, and a deeplink; every
 * field may be null.
 */
package co.valmera.app.data.model.peerchallenge

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.SerializedName

class CTACard {

    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("textColor")
    var textColor: String? = null
}
