package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.MvpPresenter

import com.google.gson.JsonArray

/**
 * Presenter contract for the coupon course details screen, bound to a view of type V.
 */
interface CouponCourseDetailsPresenter<V : CouponCourseDetailsView> : MvpPresenter<V> {
    fun showCouponDetails(isAllCourseSelected: Boolean, minPrice: String?, filterMap: HashMap<String, String>?, selectedCourses: HashMap<String, String>?, selectedBatches: HashMap<String, String>?)

    fun onCouponCreated(data: CouponCreateModel?, isCreate: Boolean)

    fun hasSelectedCourses(): Boolean

    fun canCreateCoupon(): Boolean

    fun showSelectedCount(count: Int)

    /**
     * Delivers a failed request's code and message to the view.
     */
    fun showApiError(code: JsonArray, msg: String)
}
