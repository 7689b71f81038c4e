/*
 * Builds a {variables, query} body holding the access token and the coupon code, and fetches it
 * through dataManager on io. The reply is handled on ui, and the subscription is kept in
 * compositeDisposable. A detached view gets nothing. Otherwise the first server error becomes a
 * toast, any other reply goes to showRedemptions, and a failed request shows a fixed toast.
 */
package co.valmera.app.ui.tutor.couponManagement.couponUsageDetails

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponUsageDetailsPresenterImpl<V : CouponUsageDetailsView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponUsageDetailsPresenter<V> {

    /**
     * Only SETTLED redeems are listed and counted, with the count under the alias redeems_total.
     * The mapper replaces data with the coupon object, so the reply's data holds redeems and
     * redeems_total directly.
     */
    private val redemptionQuery = "query (\$token: String!, \$code: String!) {\n  withAuth(token: \$token) {\n    user {\n      coupon(code: \$code) {\n        redeems(state: SETTLED) {\n          user { id name mobile imageUrl }\n          redeemedAt\n          initialAmount\n          discountedAmount\n          discountAmount\n        }\n        redeems_total: redeemCount(state: SETTLED)\n      }\n    }\n  }\n}\nmapper<safejs-\ndata = data.withAuth.user.coupon;\n-js>"

    override fun loadRedemptions(code: String?) {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("code", code)
        val request = JsonObject()
        request.add("variables", variables)
        request.addProperty("query", redemptionQuery)
        compositeDisposable.add(dataManager.fetchCouponRedemptions(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    if (it?.errors != null && it.errors.isNotEmpty()) view?.showToast(it.errors[0].message)
                    else view?.showRedemptions(it)
                }, {
                    if (isViewAttached) view?.showToast("Something went wrong!!")
                }))
    }
}
