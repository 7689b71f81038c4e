/*
 * Presenter contract that looks up one coupon by its code.
 */
package co.valmera.app.ui.tutor.couponManagement.createCoupon

import co.valmera.app.ui.base.MvpPresenter

interface CreateCouponMvpPresenter<V : CreateCouponMvpView> : MvpPresenter<V> {

    fun fetchCoupon(couponCode: String)
}
