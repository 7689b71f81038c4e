/*
 * Callbacks a screen implements to receive paged student lists, filter options and coupon create
 * or update results, plus loader helpers that forward to the MvpView loading methods.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface StudentSelectionView : MvpView {
    fun onStudentsFetched(reset: Boolean, studentsModel: CouponSelectionModel)

    fun onGenericFiltersFetched(genericFiltersModel: GenericFiltersModel)

    /**
     * Both coupon callbacks accept a null model, so implementations must handle a missing response
     * body.
     */
    fun onCouponCreated(couponResponseModel: CouponBaseModel?)

    fun onCouponUpdated(couponResponseModel: CouponBaseModel?)


    /** The same as showLoading and hideLoading. */
    fun showLoader() = showLoading()
    fun hideLoader() = hideLoading()
}
