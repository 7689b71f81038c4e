/*
 * Looks up one coupon by its code for the signed-in user by posting a GraphQL request through the
 * DataManager. fetchCoupon runs the call on the IO scheduler, delivers the result on the UI
 * scheduler and adds the subscription to the shared CompositeDisposable. Server errors, found
 * coupons and failed calls each go to a different view callback.
 */
package co.valmera.app.ui.tutor.couponManagement.createCoupon

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CreateCouponPresenter<V : CreateCouponMvpView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CreateCouponMvpPresenter<V> {

    /**
     * The mapper block after the GraphQL body has a script that returns an empty coupon list when
     * the user has no coupon with that code, and the found coupon otherwise.
     */
    private var couponQuery = "query(\$token : String! ,\$code : String!){\n" +
            "  withAuth(token:\$token){\n" +
            "    user{\n" +
            "      coupon(code:\$code)\n" +
            "      {\n" +
            "        id\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "       if(!data.withAuth.user.coupon){\n" +
            "       return {data:{coupon:[]}} }\n" +
            "      return {data: {coupon: data.withAuth.user.coupon}} -js>"

    private fun buildCouponRequest(code: String): JsonObject {
        val req = JsonObject()
        val varReq = JsonObject()
        // These two entries fill the $token and $code variables that the query declares.
        varReq.addProperty("token", dataManager.getAccessToken())
        varReq.addProperty("code", code)
        req.add("variables", varReq)
        req.addProperty("query", couponQuery)

        return req
    }

    override fun fetchCoupon(couponCode: String) {
        compositeDisposable.add(dataManager.postQuery(buildCouponRequest(couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // When the response has errors, only the first message is shown and the coupon
                    // branch is skipped.
                    it?.errors?.let { errors ->
                        view?.showError(errors[0].message)
                    } ?: run {
                        if (it != null) view.showCoupon(it) else view.showCouponError(couponCode)
                    }
                }, {
                    // A failed stream reports the requested code, not the exception.
                    view.showCouponError(couponCode)
                })
        )
    }
}
