/*
 * Gson-mapped heading, subheading and icon strings; ScoreBoardCard holds two of these as info and
 * info2, and all may be null.
 */
package co.valmera.app.data.model.peerchallenge

import com.google.gson.annotations.SerializedName

class InfoCard {

    @SerializedName("heading")
    var heading: String? = null

    @SerializedName("subHeading")
    var subHeading: String? = null

    @SerializedName("icon")
    var icon: String? = null
}
