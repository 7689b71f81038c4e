/*
 * Gson-mapped student entry pairing a user with batch and course lists, each null when its key is
 * missing.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import com.google.gson.annotations.SerializedName

class StudentItemModel  {
    @SerializedName("user")
    val user: UserModel? = null

    @SerializedName("batches")
    val batches: ArrayList<BatchCourseModel>? = null

    /**
     * Read from the "myCourses" key and typed like batches, so each course carries only a name.
     */
    @SerializedName("myCourses")
    val courses: ArrayList<BatchCourseModel>? = null
}
