/*
 * Declares what the coupon course details view asks of its presenter. It covers paged course
 * fetches that can start over and carry search text plus filter, sort and couponId maps, filters
 * for a category, and saving a coupon or its course selection. isLoading and canLoadMore expose
 * paging state.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.MvpPresenter

import com.google.gson.JsonArray

/**
 * Presenter contract for the coupon course details screen, bound to a view of type V.
 */
interface CouponCourseDetailsPresenter<V : CouponCourseDetailsView> : MvpPresenter<V> {
    fun fetchCourses(reset: Boolean, searchQuery: String?, appliedFilter: HashMap<String, String>?, sortFilters: HashMap<String, String>?, couponId: HashMap<String, String>?)

    fun saveCoupon(model: CouponCreateModel?, isUpdateMode: Boolean)

    fun isLoading(): Boolean

    fun canLoadMore(): Boolean

    fun fetchFilters(categoryId: Int)

    /**
     * Saves the course filter selection of the coupon with this code.
     */
    fun updateCouponCourses(coursesProjectionArray: JsonArray, couponCode: String)
}
