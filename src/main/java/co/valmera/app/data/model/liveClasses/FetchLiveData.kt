/*
 * Holds live-class allowance figures parsed from JSON: time left and time allotted as strings, a
 * percentage, a student cap and a recharge message.
 */
package co.valmera.app.data.model.liveClasses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchLiveData {

    @Expose
    @SerializedName("durationLeft")
    var durationLeft: String? = ""

    @Expose
    @SerializedName("durationAlloted")
    var durationAlloted: String? = ""

    /**
     * Only percentage starts as null, so a missing key leaves it null rather than zero.
     */
    @Expose
    @SerializedName("percentage")
    var percentage: Double? = null

    @Expose
    @SerializedName("maxStudents")
    var maxStudents: Int? = 0

    @Expose
    @SerializedName("rechargeMessage")
    var rechargeMessage: String = ""
}
