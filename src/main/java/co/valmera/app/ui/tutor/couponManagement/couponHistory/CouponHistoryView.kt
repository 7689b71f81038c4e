/*
 * Screen contract through which the presenter delivers a loaded coupon history model, possibly
 * null.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory

import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel

interface CouponHistoryView : MvpView {

    fun showCouponHistory(couponHistoryBaseModel: CouponHistoryBaseModel?)
}
