/*
 * Defines the contract for the usage screen's presenter, whose results come back through
 * CouponUsageDetailsView callbacks.
 */
package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails

import co.valmera.app.ui.base.MvpPresenter

interface CouponUsageDetailsPresenter<V : CouponUsageDetailsView> : MvpPresenter<V> {

    /** Fetches who redeemed the coupon with this code, and for how much. */
    fun loadRedemptions(code: String?)
}
