/*
 * Gson fills studentList from the reply's data key, which holds the list and studentsCount object
 * that the students query's mapper builds. Errors come from the inherited part.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import co.valmera.app.ui.tutor.couponManagement.couponModels.BaseCouponModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A page of the students a coupon can be given to.
 */
class CouponSelectionModel : BaseCouponModel() {
    @Expose
    @SerializedName("data")
    var studentList: StudentListModel? = null

    /** The same as studentList. */
    val studentsData: StudentListModel? get() = studentList
}
