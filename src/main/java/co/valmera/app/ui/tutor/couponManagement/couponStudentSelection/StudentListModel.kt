/*
 * Receives the data object that the students query's mapper builds.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import com.google.gson.annotations.SerializedName

class StudentListModel {
    /**
     * Null when the reply has no student list, in which case the presenter skips the callback.
     */
    @SerializedName("list")
    val list: List<StudentItemModel>? = null

    /**
     * Stays -1 when the key is absent, because Gson keeps the value set by the no-arg constructor.
     */
    @SerializedName("studentsCount")
    val studentsCount: Int? = -1

    /** The same as studentsCount and list. */
    val totalCount: Int? get() = studentsCount
    val students: List<StudentItemModel>? get() = list
}
