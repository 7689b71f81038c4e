/*
 * Presenter contract adding one call: load history for a coupon code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory

import co.valmera.app.ui.base.MvpPresenter

interface CouponHistoryPresenter<V : CouponHistoryView> : MvpPresenter<V> {

    fun loadHistory(code: String?)
}
