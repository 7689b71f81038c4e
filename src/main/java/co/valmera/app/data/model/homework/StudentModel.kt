/*
 * Holds a list of BatchStudentList entries and a count. The count is nullable, so an explicit JSON
 * null leaves null rather than the default -1.
 */
package co.valmera.app.data.model.homework

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class StudentModel {
    @Expose
    @SerializedName("count")
    var count: Int? = -1


    @Expose
    @SerializedName("students")
    var students: ArrayList<BatchStudentList>? = null
}
