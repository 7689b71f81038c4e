/*
 * Three integers read from whenNotAttempted, ifWon and ifLost; each keeps -1 when its key is
 * missing.
 */
package co.valmera.app.data.model.peerchallenge

import com.google.gson.annotations.SerializedName

class HowCardModel {

    @SerializedName("whenNotAttempted")
    var whenNotAttempted: Int = -1

    @SerializedName("ifWon")
    var ifWon: Int = -1

    @SerializedName("ifLost")
    var ifLost: Int = -1
}
