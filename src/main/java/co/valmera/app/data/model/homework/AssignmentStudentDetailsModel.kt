/*
 * Holds the "data" payload of an assignment's student listing: the student entries and a total
 * that stays -1 when absent.
 */
package co.valmera.app.data.model.homework

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AssignmentStudentDetailsModel {

    @Expose
    @SerializedName("students")
    var students: ArrayList<AssignmentStudentInfoModel>? = null

    @Expose
    @SerializedName("totalStudents")
    var totalStudents: Int = -1
}
