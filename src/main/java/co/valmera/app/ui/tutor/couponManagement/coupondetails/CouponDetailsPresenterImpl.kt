/*
 * Builds GraphQL request bodies for one coupon, picked by its code, and sends them through
 * DataManager to fetch, update or delete it. Each public method pairs one of the query strings at
 * the bottom with a variables object that holds the access token and the code. It subscribes on
 * the io scheduler and delivers results on the ui scheduler. A response that carries an errors
 * list shows its first message and stops there. Otherwise the result goes to the matching view
 * callback. A stream failure goes first to a per-operation consumer and then to the view's
 * showError.
 */
package co.valmera.app.ui.tutor.couponManagement.coupondetails

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class CouponDetailsPresenterImpl<V: CouponDetailsView> @Inject internal constructor(dataManager: DataManager,
                                                                                schedulerProvider: SchedulerProvider,
                                                                                compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponDetailsPresenter<V>{

    /**
     * isActive is sent under the same name that updateActiveQuery declares as a nullable Boolean.
     * The public updateActive always passes a non-null value here.
     */
    private fun updateActiveRequest(code: String, isActive: Boolean?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", updateActiveQuery)
        jsonObject.add("variables",activeVariables(code,isActive))
        return jsonObject
    }

    /**
     * Delete needs only the token and the code, so it shares baseVariables with the details fetch.
     */
    private fun deleteCouponRequest(code: String): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", deleteCouponQuery)
        jsonObject.add("variables",baseVariables(code))
        return jsonObject
    }

    /**
     * The value goes out as minimumCartValueAllowed, which is the variable name minCartValueQuery
     * declares.
     */
    private fun updateMinCartValueRequest(code: String,minCartValue: Float?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", minCartValueQuery)
        jsonObject.add("variables",minCartVariables(code,minCartValue))
        return jsonObject
    }

    private fun updateTotalLimitRequest(code: String,totalLimit: Int?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", totalLimitQuery)
        jsonObject.add("variables",totalLimitVariables(code,totalLimit))
        return jsonObject
    }

    /**
     * Same shape as the other builders: the query text goes under "query" and the variables object
     * goes under "variables".
     */
    private fun updateUserLimitRequest(code: String,userLimit: Int?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", userLimitQuery)
        jsonObject.add("variables",userLimitVariables(code,userLimit))
        return jsonObject
    }

    /**
     * Fetching uses couponDetailsQuery, whose code variable is declared as a nullable String.
     */
    private fun fetchDetailsRequest(code: String): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("query", couponDetailsQuery)
        jsonObject.add("variables",baseVariables(code))
        return jsonObject
    }

    /**
     * Every variables object starts with the access token, read from DataManager each time a
     * request is built, and with the coupon code. The queries hand that token to mutationWithAuth
     * or withAuth.
     */
    private fun baseVariables(code: String): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", dataManager.accessToken)
        jsonObject.addProperty("code",code)
        return jsonObject
    }

    /**
     * Repeats the token and code from baseVariables rather than calling it, then adds the one
     * field this mutation needs.
     */
    private fun activeVariables(code: String, isActive:Boolean?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", dataManager.accessToken)
        jsonObject.addProperty("code",code)
        jsonObject.addProperty("isActive",isActive)
        return jsonObject
    }

    private fun minCartVariables(code: String, minCartValue:Float?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", dataManager.accessToken)
        jsonObject.addProperty("code",code)
        // Gson's addProperty writes a null Number as JSON null, so a null minCartValue is sent as
        // an explicit null rather than being left out.
        jsonObject.addProperty("minimumCartValueAllowed",minCartValue)
        return jsonObject
    }

    private fun totalLimitVariables(code: String, totalLimit:Int?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", dataManager.accessToken)
        jsonObject.addProperty("code",code)
        // A null totalLimit is likewise sent as JSON null, matching the nullable Int variable in
        // totalLimitQuery.
        jsonObject.addProperty("totalLimit",totalLimit)
        return jsonObject
    }

    private fun userLimitVariables(code: String, userLimit:Int?): JsonObject{
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", dataManager.accessToken)
        jsonObject.addProperty("code",code)
        // A null userLimit is also sent as JSON null, for the nullable Int variable in
        // userLimitQuery.
        jsonObject.addProperty("userLimit",userLimit)
        return jsonObject
    }


    /**
     * On success the view receives the response with isDeleted false. It also receives the
     * isActive value that was requested, not one read back from the server.
     */
    override fun updateActive(code: String, isActive: Boolean) {
        // subscribeOn io keeps the network call off the main thread, and observeOn ui runs both
        // callbacks where the view may be touched. Adding the subscription to compositeDisposable
        // lets it be disposed together with the presenter's other subscriptions.
        compositeDisposable.add(dataManager.updateActive(updateActiveRequest(code,isActive))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                // A GraphQL errors list means the operation failed even though the call itself
                // completed. Only the first message is shown, and return@subscribe skips the
                // success callback.
                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
               view.onActiveStatusUpdated(it,false, isActive)
            }, { t -> ActiveStatusErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    /**
     * Deleting reuses onActiveStatusUpdated with isDeleted true and isActive false, so the view
     * tells deletion apart from a status change by that flag.
     */
    override fun deleteCoupon(code: String) {
        compositeDisposable.add(dataManager.deleteCoupon(deleteCouponRequest(code))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
               // isActive is passed as false because a deleted coupon no longer has an active
               // state to show.
               view.onActiveStatusUpdated(it,true,false)
            }, { t -> DeleteCouponErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    /**
     * Unlike the active and delete paths, success here reports through onCouponUpdated with an
     * update type code.
     */
    override fun updateMinCartValue(code: String, minCartValue: Float?) {
        compositeDisposable.add(dataManager.updateMinCartValue(updateMinCartValueRequest(code,minCartValue))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
                // Code 0 marks a minimum cart value update; updateTotalLimit passes 1 and
                // updateUserLimit passes 2.
                view.onCouponUpdated(it,0)
            }, { t -> MinCartValueErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    override fun updateTotalLimit(code: String, totalLimit: Int?) {
        compositeDisposable.add(dataManager.updateTotalLimit(updateTotalLimitRequest(code,totalLimit))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
                // Code 1 tells the view that the total limit changed.
                view.onCouponUpdated(it,1)
            }, { t -> TotalLimitErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    override fun updateUserLimit(code: String, userLimit: Int?) {
        compositeDisposable.add(dataManager.updateUserLimit(updateUserLimitRequest(code,userLimit))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
                // Code 2 tells the view that the per-user limit changed.
                view.onCouponUpdated(it,2)
            }, { t -> UserLimitErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    /**
     * The fetched result goes to showCouponDetails, already reshaped by the mapper script in
     * couponDetailsQuery.
     */
    override fun fetchCouponDetails(code: String) {
        compositeDisposable.add(dataManager.fetchCouponDetails(fetchDetailsRequest(code))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                it?.errors?.let { errors ->
                    view?.run {
                        showError(errors[0].message)
                        return@subscribe
                    }
                }
               view.showCouponDetails(it)
            }, { t -> FetchDetailsErrorConsumer.instance.accept(t); view?.showError(t.message ?: t.toString()) }))
    }

    /**
     * Shared stateless instance; the subscriber also reports network failures to the view as an
     * error.
     */
    private class ActiveStatusErrorConsumer: Consumer<Throwable>{
        companion object{
            val instance = ActiveStatusErrorConsumer()
        }
        /**
         * The body is empty, so handling of the throwable comes only from the showError call that
         * follows it in the subscriber.
         */
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Shared stateless instance; the subscriber also reports a failed delete to the view as an error.
     */
    private class DeleteCouponErrorConsumer : Consumer<Throwable>{
        companion object{
            val instance = DeleteCouponErrorConsumer()
        }
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Shared stateless instance; the subscriber also reports failures of the cart value update to the view.
     */
    private class MinCartValueErrorConsumer: Consumer<Throwable>{
        companion object{
            val instance = MinCartValueErrorConsumer()
        }
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Shared stateless instance; the subscriber also reports failures of the total limit update to the view.
     */
    private class TotalLimitErrorConsumer: Consumer<Throwable>{
        companion object{
            val instance = TotalLimitErrorConsumer()
        }
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Shared stateless instance; the subscriber also reports failures of the user limit update to the view.
     */
    private class UserLimitErrorConsumer: Consumer<Throwable>{
        companion object{
            val instance = UserLimitErrorConsumer()
        }
        override fun accept(t: Throwable) {
        }
    }

    /**
     * Shared stateless instance; the subscriber also reports a failed fetch to the view as an error.
     */
    private class FetchDetailsErrorConsumer: Consumer<Throwable>{
        companion object{
            val instance = FetchDetailsErrorConsumer()
        }
        override fun accept(t: Throwable) {
        }
    }

    /**
     * A GraphQL mutation followed by a mapper block. Its script replaces data with coupon.update,
     * which holds only the id, or with null when no coupon matched the code.
     */
    private var updateActiveQuery = "mutation(\$token: String!,\$code: String!,\$isActive : Boolean){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "       update(isActive:\$isActive){\n" +
            "        id\n" +
            "      }\n" +
            "        \n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "

    /**
     * The delete mapper keeps the whole coupon object, whose only selected field is deleteCoupon,
     * or null when no coupon matched.
     */
    private var deleteCouponQuery = "mutation(\$token: String!,\$code: String! ){\n" +
            "  mutationWithAuth(token:\$token){\n" +
            "    update{\n" +
            "      coupon(code:\$code){\n" +
            "        deleteCoupon\n" +
            "        \n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon : null ;\n" +
            "-js> "


    /**
     * Commas are insignificant in GraphQL, so the trailing comma after the last variable
     * definition still parses. minimumCartValueAllowed is a nullable Float, so null is a valid
     * value.
     */
    private var minCartValueQuery = "mutation (\$token: String!,\$code: String!,\$minimumCartValueAllowed:Float,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(minimumCartValueAllowed:\$minimumCartValueAllowed){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "


    /**
     * Same shape as minCartValueQuery, with totalLimit as the nullable Int argument to update.
     */
    private var totalLimitQuery = "mutation (\$token: String!,\$code: String!,\$totalLimit:Int,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(totalLimit:\$totalLimit){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "

    /**
     * Same shape again, with userLimit as the nullable Int argument to update.
     */
    private var userLimitQuery = "mutation (\$token: String!,\$code: String!,\$userLimit:Int,){\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "    update{\n" +
            "      coupon(code:\$code) {\n" +
            "        update(userLimit:\$userLimit){\n" +
            "          id\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.mutationWithAuth.update.coupon ? data.mutationWithAuth.update.coupon.update : null ;\n" +
            "-js> "


    /**
     * Only token is declared non-null here; code is a nullable String, unlike the String! used in
     * the mutations. The mapper runs only when a coupon was found. It builds data from
     * couponUsed(coupon), then sets createdBy as readable text. For example, a creator named N
     * whose id equals the user's id becomes "Created by N (Self)", and any other creator yields
     * "Created by N". It also copies amount across and copies discountType into type. When no
     * coupon matched, data becomes null.
     */
    private var couponDetailsQuery = "query (\$token: String!,\$code : String) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user{\n" +
            "      coupon(code:\$code){\n" +
            "          code\n" +
            "          amount\n" +
            "          discountType\n" +
            "          maxAmount\n" +
            "          couponType\n" +
            "          name\n" +
            "        totalLimit\n" +
            "        isActive\n" +
            "        userCount\n" +
            "        userLimit\n" +
            "        courseCount\n" +
            "        minimumCartValueAllowed\n" +
            "        startDateTime\n" +
            "        endDateTime\n" +
            "        isExhausted\n" +
            "        isApplicableToAllCourses\n" +
            "        redeemCount(state: SETTLED)\n" +
            "        createdBy {\n" +
            "           id\n" +
            "           name\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "\n" +
            "\n" +
            "mapper<safejs-\n" +
            "if (data.withAuth.user.coupon) {\n" +
            "const temp = data.withAuth.user.coupon;\n" +
            "  const postText = temp.createdBy.id === data.withAuth.user.id ? ' (Self)': '';\n" +
            "  data = couponUsed(data.withAuth.user.coupon);\n" +
            "  data.createdBy = \"Created by \" + temp.createdBy.name + postText ;\n" +
            "  data.amount = temp.amount;\n" +
            "  data.type = temp.discountType\n" +
            "; } else {\n" +
            "    data = null;\n" +
            "  }\n" +
            "-js>"


}
