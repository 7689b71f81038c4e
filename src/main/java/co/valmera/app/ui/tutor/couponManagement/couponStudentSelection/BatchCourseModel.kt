/*
 * Gson-mapped holder for one batch or course name, null when the JSON omits it.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import com.google.gson.annotations.SerializedName

class BatchCourseModel {
    @SerializedName("name")
    val name: String? = null
}
