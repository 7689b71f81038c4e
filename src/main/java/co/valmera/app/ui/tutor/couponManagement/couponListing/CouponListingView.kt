/*
 * Callbacks the presenter uses to return results to the coupon list screen: a loaded page with its
 * reset flag and search text, and action outcomes.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel

interface CouponListingView : MvpView {
    fun onCouponListLoaded(reset: Boolean, base: CouponListingBaseModel?, search: String?)
    fun onCouponActionResult(details: CouponDetailsModel?, isDelete: Boolean?, active: Boolean)
}
