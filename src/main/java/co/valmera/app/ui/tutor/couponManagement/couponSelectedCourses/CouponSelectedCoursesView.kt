package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

/**
 * View for the screen listing a coupon's eligible courses.
 */
interface CouponSelectedCoursesView : MvpView {

    /**
     * The success flag is true for a first page that replaces the list and false for a later page
     * to append.
     */
    fun showCourses(success : Boolean, model: CouponStudentBaseModel?)
}
