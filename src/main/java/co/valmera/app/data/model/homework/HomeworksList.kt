/*
 * Open base that holds the JSON fields of one homework entry. HomeworkDateItem extends it to add
 * header and sort data.
 */
package co.valmera.app.data.model.homework

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class HomeworksList {

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("statusColor")
    var statusColor: String? = null

    @Expose
    @SerializedName("topic")
    var topic: String? = null

    @Expose
    @SerializedName("tutorName")
    var tutorName: String? = null


    /**
     * The timestamps and the id default to -1, which marks values the JSON did not supply.
     */
    @Expose
    @SerializedName("submissionDate")
    var submissionDate: Long = -1

    @Expose
    @SerializedName("sortedBy")
    var sortedBy: Long = -1

    @Expose
    @SerializedName("id")
    var id: Int = -1
}
