/*
 * Declares the callbacks that show a course page with its filters and report the result of saving
 * or updating a coupon to the screen that picks a coupon's courses.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CouponCourseDetailsView : MvpView {

    fun showCourses(isReset: Boolean, response: CourseListModel)

    fun showFilters(genericFiltersModel: GenericFiltersModel)

    fun onCouponSaved(couponAddedModel: CouponBaseModel?)

    fun onCouponUpdated(couponUpdatedModel: CouponBaseModel?)
}
