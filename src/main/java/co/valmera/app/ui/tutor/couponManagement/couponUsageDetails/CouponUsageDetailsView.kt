package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel

interface CouponUsageDetailsView : MvpView {

    /** The coupon's redemptions, on the UI scheduler, from a response with no errors. */
    fun showRedemptions(redemptions: CouponRedemptionBaseModel?)
}
