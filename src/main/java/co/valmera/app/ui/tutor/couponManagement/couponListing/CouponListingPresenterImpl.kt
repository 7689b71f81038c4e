/*
 * Keeps one paging cursor, made of offset, hasMore and isLoading, that loadCoupons moves forward a
 * page at a time; deleteCoupon and updateCouponStatus send one-off mutations that leave it alone.
 * Each call builds a JsonObject with the query text and a variables object carrying the access
 * token. It sends that through DataManager on the io scheduler and handles the answer on the ui
 * scheduler. An answer with an errors list ends in showError with the first message when a view is
 * attached; otherwise the answer goes to the view's callback. Every subscription is added to the
 * shared CompositeDisposable.
 */
package co.valmera.app.ui.tutor.couponManagement.couponListing

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Pages through the tutor's coupons 20 at a time with a GraphQL query, and sends the delete and
 * activate/deactivate mutations.
 */
class CouponListingPresenterImpl<V : CouponListingView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponListingPresenter<V> {

    var pageNumber = 0
    /**
     * Set when a listing request starts and cleared on success or failure; a call that returns
     * early for a detached view leaves it unchanged.
     */
    override var isLoading = false
    /**
     * Turns false after a short page, and true again only after a full page or a reset.
     */
    override var hasMore = true

    /**
     * The text between mapper<safejs- and -js> travels inside the same "query" string as the
     * GraphQL query.
     */
    private var listingQuery = "query (\$token: String!, \$limit : Int,  \$offset : Int,\$search : String ) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      tutor{\n" +
            "        id\n" +
            "        coupons(limit:\$limit, offset: \$offset, couponType:ALL, courseIds:[], userIds: [], search:\$search ){\n" +
            "       id\n" +
            "       name\n" +
            "       code\n" +
            "       startDateTime\n" +
            "       endDateTime\n" +
            "       amount\n" +
            "       maxAmount\n" +
            "       couponType\n" +
            "       discountType\n" +
            "       isActive\n" +
            "       isDeleted\n" +
            "       isExpired\n" +
            "       isLifetime\n" +
            "       isExhausted\n" +
            "       isEditable\n" +
            "       redeemCount(state: SETTLED)\n" +
            "         \n" +
            "        }\n" +
            "      }\n" +
            "      \n" +
            "    }\n" +
            "  }\n" +
            "}" +
            "\n" +
            "mapper<safejs-\n" +
            "const totalCount = data[\"tutor_\"+data.withAuth.user.tutor.id+\"_coupons_total\"]\n" +
            "data = couponListing(data.withAuth.user.tutor.coupons, totalCount);\n" +
            "if(data!=null){\n" +
            "data.totalCount = totalCount;}\n" +
            "-js>"

    /**
     * Its mapper text sets data to the update.coupon object, or to null when that object is
     * missing.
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
     * Sends isActive for the coupon named by code. Its mapper text narrows data to the coupon's
     * update result, which selects only id, or to null.
     */
    private var updateStatusQuery = "mutation(\$token: String!,\$code: String!,\$isActive : Boolean){\n" +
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
     * Page size. A page shorter than this ends paging.
     */
    private var limit: Int = 20
    /**
     * Where the next page starts; only a full page moves it forward, and only resetOffset brings
     * it back to 0.
     */
    private var offset: Int = 0

    /**
     * Puts paging back at the start; isLoading is left to loadCoupons.
     */
    private fun resetOffset() {
        offset = 0
        hasMore = true
    }

    /**
     * With reset, paging starts again from offset 0. Otherwise the request continues from the
     * offset reached after the last full page.
     */
    override fun loadCoupons(reset: Boolean, search: String?) {
        // With no view attached, nothing is sent and isLoading is not set.
        if (!isViewAttached) {
            return
        }
        // Progress is shown before the request and hidden on either outcome, but only while a view
        // is still attached.
        view?.showProgress()
        isLoading = true

        // Must run before buildListingRequest so that the request carries offset 0.
        if (reset) {
            resetOffset()
        }

        // The request reads offset when it is built, so a second call made before this answer
        // arrives asks for the same page.
        compositeDisposable.add(dataManager.fetchCoupons(buildListingRequest(search))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // isLoading is cleared before the attachment check, so a view that detached in
                    // the meantime still leaves the presenter ready to load. That early return
                    // also skips the offset update, so the same page is fetched again next time.
                    pageNumber = 1
                    isLoading = false
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view?.hideProgress()

                    // Stops only when the error could be shown on an attached view
                    it?.errors?.let { error ->
                        view?.run {
                            showError(error[0].message)
                            return@subscribe
                        }
                    }

                    isLoading = false

                    // A page of exactly limit items counts as full. When the total is a multiple
                    // of 20, one more request returns an empty page before hasMore turns false. A
                    // null list changes neither offset nor hasMore.
                    it?.data?.list?.let { list ->
                        if (list.size < limit) {
                            hasMore = false
                        } else {
                            hasMore = true
                            // Example: at offset 40, a page of 20 moves offset to 60, while a page
                            // of 19 leaves it at 40 and ends paging.
                            offset += limit
                        }
                    }

                    // The view receives the response even when its list is null.
                    view?.onCouponListLoaded(reset, it, search)

                }, {
                    // A failed request clears the loading flag and hides the progress. No error is shown.
                    isLoading = false
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view?.hideProgress()
                })
        )
    }

    /**
     * Offset and limit are read at call time, so any reset made just before is reflected. A null
     * search is written as JSON null.
     */
    private fun buildListingRequest(search: String?): JsonObject {
        val request = JsonObject()
        val variables = JsonObject()

        // The access token is sent as the $token variable that withAuth consumes.
        variables.addProperty("token", dataManager.getAccessToken())
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)
        variables.addProperty("search", search)

        request.add("variables", variables)
        request.addProperty("query", listingQuery)

        return request
    }

    /**
     * Neither mutation here shows progress or touches offset, hasMore or isLoading.
     */
    override fun deleteCoupon(code: String?) {
        compositeDisposable.add(dataManager.deleteCoupon(buildDeleteRequest(code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // As in loadCoupons, an error shown on an attached view ends the handler.
                    it?.errors?.let { error ->
                        view?.run {
                            showError(error[0].message)
                            return@subscribe
                        }
                    }

                    // isDelete is true, and active is passed as false.
                    view.onCouponActionResult(it, true, false)
                }, {
                    // errors are ignored
                }))
    }

    /**
     * The view gets back the state that was asked for, not one read from the answer.
     */
    override fun updateCouponStatus(code: String?, active: Boolean) {
        compositeDisposable.add(dataManager.updateCouponStatus(buildStatusRequest(code, active))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    it?.errors?.let { error ->
                        view?.run {
                            showError(error[0].message)
                            return@subscribe
                        }
                    }

                    // isDelete is false, and the requested active state is passed back.
                    view.onCouponActionResult(it, false, active)
                }, {
                    // errors are ignored
                }))
    }

    /**
     * Same body shape as the listing request: query text plus a variables object.
     */
    private fun buildDeleteRequest(code: String?): JsonObject {
        val request = JsonObject()
        request.addProperty("query", deleteCouponQuery)
        request.add("variables", buildDeleteVariables(code))
        return request
    }

    private fun buildDeleteVariables(code: String?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getAccessToken())
        variables.addProperty("code", code)
        return variables
    }

    /**
     * active is nullable here. Gson writes a null as JSON null.
     */
    private fun buildStatusRequest(code: String?, active: Boolean?): JsonObject {
        val request = JsonObject()
        request.addProperty("query", updateStatusQuery)
        request.add("variables", buildStatusVariables(code, active))
        return request
    }

    /**
     * The keys token, code and isActive must match the $-names declared in updateStatusQuery.
     */
    private fun buildStatusVariables(code: String?, active: Boolean?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getAccessToken())
        variables.addProperty("code", code)
        variables.addProperty("isActive", active)
        return variables
    }
}
