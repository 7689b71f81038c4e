/*
 * Callbacks the coupon details screen implements: one takes fetched details, one takes a status
 * change or a deletion, and one takes a limit or cart value update.
 */
package co.valmera.app.ui.tutor.couponManagement.coupondetails

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsModel
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponDetailsResponse

interface CouponDetailsView: MvpView{

    fun showCouponDetails(couponDetailsResponse: CouponDetailsResponse?)

    /**
     * isDeleted true means the coupon was removed; in that case isActive arrives as false.
     */
    fun onActiveStatusUpdated(details: CouponDetailsModel?, isDeleted : Boolean?, isActive: Boolean)

    // updateType: 0 = minimum cart value, 1 = total limit, 2 = user limit
    fun onCouponUpdated(details: CouponDetailsModel?, updateType: Int)

}
