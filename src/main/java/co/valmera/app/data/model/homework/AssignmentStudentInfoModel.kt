/*
 * One student row in an assignment listing. It adds a status string, its colour string and two
 * integer fields to whatever StudentBaseModel declares.
 */
package co.valmera.app.data.model.homework

import co.valmera.app.data.model.base.StudentBaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssignmentStudentInfoModel : StudentBaseModel() {

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("statusColor")
    var statusColor: String? = null

    /**
     * Both integers default to -1, so a value the JSON left out can be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("attachments")
    var attachments: Int = -1

    @Expose
    @SerializedName("late")
    var late: Int = -1
}
