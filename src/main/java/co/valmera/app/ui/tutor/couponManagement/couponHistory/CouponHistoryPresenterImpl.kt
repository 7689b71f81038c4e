/*
 * Fetches a coupon's history by sending a GraphQL query through the DataManager and hands the
 * result to the attached view. loadHistory builds the request body and runs the call on the io
 * scheduler. The result is delivered on the ui scheduler, where the view gets either the first
 * server error as a toast or the parsed model.
 */
package co.valmera.app.ui.tutor.couponManagement.couponHistory

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponHistoryPresenterImpl<V : CouponHistoryView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponHistoryPresenter<V> {

    /**
     * The query takes $token and $code. It asks for the user's coupon with its update entries
     * (key, old and new value, who updated it and when), creation details, amount, discount type
     * and max amount.
     */
    private var historyQuery = "query (\$token: String!,\$code:String!){\n  withAuth(token: \$token) {\n    user {\n      id\n      coupon(code:\$code) {\n        updateHistory {\n          oldVal\n          updatedBy {\n            id\n            name\n          }\n          updatedAt\n          newVal\n          key\n        }\n        createdAt\n        createdBy {\n          id\n          name\n        }\n        amount\n        discountType\n        maxAmount\n      }\n    }\n  }\n}\n\nmapper<safejs-\ndata = mapHistoryUI(data.withAuth.user.coupon, data.withAuth.user.id);\n-js>\n"

    /**
     * Builds {"variables": {"token": ..., "code": ...}, "query": historyQuery}, reading the token
     * from the DataManager on each call.
     */
    private fun buildQueryBody(code: String?): JsonObject {
        val variables = JsonObject()

        val parentJsonObj = JsonObject()

        parentJsonObj.addProperty("token", dataManager.getToken())
        parentJsonObj.addProperty("code", code)

        variables.add("variables", parentJsonObj)
        variables.addProperty("query", historyQuery)
        return variables
    }

    override fun loadHistory(code: String?) {
        dataManager.getCouponHistory(buildQueryBody(code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Only the first error's message is shown. If the view has detached, getView()
                    // is null and nothing is shown.
                    if (it?.errors != null && it.errors.isNotEmpty()) {
                        getView()?.showToast(it.errors[0].message)
                    } else
                        getView()?.showCouponHistory(it)
                }, {
                    // failures are ignored
                })?.let {
                    compositeDisposable.add(
                            it
                    )
                }
    }
}
