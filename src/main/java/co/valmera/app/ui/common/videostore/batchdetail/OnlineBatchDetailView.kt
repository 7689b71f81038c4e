/*
 * Callbacks that OnlineBatchDetailPresenterImpl makes on the screen after overview, coupon, cart
 * and purchase requests finish.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.base.MvpView

interface OnlineBatchDetailView : MvpView {

    fun showOverview(overviewModel: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?)

    fun onPurchaseCompleted()

    fun onOrderCreated(orderId: String)

    fun showCoupons(courseCouponsModel: CourseCouponsModel?)

    /**
     * By default this only forwards to showError; the presenter uses it for its generic coupon
     * failure text.
     */
    fun showErrorMessage(message: String) = showError(message)
}
