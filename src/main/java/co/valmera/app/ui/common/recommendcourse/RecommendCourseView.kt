/*
 * Lists the callbacks the recommendation presenter calls when its requests finish. They cover
 * states, coupons, a bundle or an empty bundle, a placed order and a successful purchase.
 */
package co.valmera.app.ui.common.recommendcourse

import co.valmera.app.data.model.bundlerecommendation.BaseBundleModel
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.ui.base.MvpView

interface RecommendCourseView : MvpView {
    fun showOverviewStates(model: GetOverviewModel.States?)
    fun showPurchaseSuccess()
    fun showCoupons(courseCouponModel: CourseCouponsModel?)
    fun showBundle(response: BaseBundleModel?)
    fun showEmptyBundle()
    /**
     * status is non-null and is taken directly from the cart response.
     */
    fun showOrderPlaced(orderId: String?, status: String)
}
