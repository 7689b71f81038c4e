/*
 * Presenter contract for the coupon list: paging flags, plus loading, deleting and status changes
 * of coupons by code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing

import co.valmera.app.ui.base.MvpPresenter

interface CouponListingPresenter<V : CouponListingView> : MvpPresenter<V> {
    val isLoading: Boolean
    val hasMore: Boolean
    fun deleteCoupon(code: String?)
    fun loadCoupons(isRefresh: Boolean, couponCode: String?)
    fun updateCouponStatus(code: String?, active: Boolean)
}
