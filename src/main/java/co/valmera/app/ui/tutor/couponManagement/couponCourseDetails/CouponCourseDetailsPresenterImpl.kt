/*
 * Presenter for the tutor's coupon course details screen. It sends coupon create, update and
 * course-filter changes through dataManager.saveCoupon, loads sort and filter options, and pages
 * through courses. Each coupon request is a JSON object whose "query" holds one of the companion
 * mutation strings and whose "variables" holds the matching values. Every call runs on the io
 * scheduler, reports back on the ui scheduler, and is added to compositeDisposable. The fields
 * offset, canLoadMore and loading hold the course paging state that fetchCourses updates and the
 * view reads through canLoadMore() and isLoading().
 */
package co.valmera.app.ui.tutor.couponManagement.couponCourseDetails

import android.text.TextUtils
import android.util.Log
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponCourseDetailsPresenterImpl<V : CouponCourseDetailsView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponCourseDetailsPresenter<V> {
    /**
     * Start index of the next course page; it grows by limit only after a page that came back
     * full.
     */
    private var offset = 0
    /**
     * Turns false once a page returns fewer than limit courses, and goes back to true on a reset
     * or a later full page.
     */
    private var canLoadMore = true
    private var loading = false
    /**
     * Page size sent with every getCourses call, and also the threshold that decides whether
     * another page may exist.
     */
    private var limit = 20

    /**
     * The response is checked first: when its errors list is non-null, only the first message is
     * shown. Otherwise onCouponSaved gets the response, even if it is null. Any stream failure
     * ends in the same generic onError text.
     */
    override fun saveCoupon(model: CouponCreateModel?, isUpdateMode : Boolean) {
        compositeDisposable.add(
            dataManager.saveCoupon(buildCouponRequest(model, isUpdateMode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ couponAddedModel ->
                    if (couponAddedModel != null && couponAddedModel.errors != null) {
                        view?.showMessage(couponAddedModel.errors!![0].message)
                    } else {
                        view?.onCouponSaved(couponAddedModel)
                    }
                }, {
                    view?.onError("Something went wrong!!")
                })
        )
    }

    /**
     * isUpdateMode picks the update mutation, which finds the coupon by code, over the create
     * mutation; both use the same variables object.
     */
    private fun buildCouponRequest(model: CouponCreateModel?, isUpdateMode: Boolean): JsonObject {
        val request = JsonObject()
        if(isUpdateMode){
            request.addProperty("query",updateCouponQuery)
        }else {
            request.addProperty("query", createCouponQuery)
        }
        request.add("variables", buildCouponVariables(model))
        return request
    }

    /**
     * Each key matches a $ variable declared in the create and update mutations. When model is
     * null, every model-derived key is still added, holding JSON null, because Gson stores a null
     * value as JsonNull. The declared courseIds and userIds are never set here.
     */
    private fun buildCouponVariables(model: CouponCreateModel?): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("discountType", model?.discountType)
        variables.addProperty("creditMode", model?.creditMode)
        variables.addProperty("amount", model?.amount)
        variables.addProperty("maxAmount", model?.maxAmount)
        variables.addProperty("startDateTime", model?.startDateTime)
        variables.addProperty("endDateTime", model?.endDateTime)
        variables.addProperty("minimumCartValueAllowed", model?.minimumCartValueAllowed)
        variables.addProperty("name", model?.name)
        variables.addProperty("code", model?.code)
        variables.addProperty("couponType", model?.couponType)
        variables.addProperty("isApplicableToAllCourses", model?.isApplicableToAllCourses)
        variables.addProperty("isApplicableToAllStudents", model?.isApplicableToAllStudents)
        variables.addProperty("totalLimit", model?.totalLimit)
        variables.addProperty("userLimit", model?.userLimit)
        variables.addProperty("isVisible", model?.isVisible)
        variables.add("appliedFiltersCourses", model?.appliedFiltersCourses)
        // Always sent as JSON null, so no user filters go with a save.
        variables.add("appliedFiltersUsers", null)
        variables.addProperty("isActive", model?.isActive)
        // the access token is kept out of the log
        val responseVariables = variables.deepCopy()
        responseVariables.remove("token")
        Log.d("COUPON_COURSE", "variables: " + (responseVariables?:"")+"  ")
        return variables
    }

    /**
     * Uses the same saveCoupon endpoint as saveCoupon(), but with a mutation that changes only the
     * coupon's course filters, selected by couponCode. A success goes to onCouponUpdated rather
     * than onCouponSaved.
     */
    override fun updateCouponCourses(coursesProjectionArray: JsonArray, couponCode :  String) {
        compositeDisposable.add(
            dataManager.saveCoupon(buildCouponCoursesRequest(coursesProjectionArray, couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({couponUpdatedModel ->
                    if(couponUpdatedModel != null && couponUpdatedModel.errors != null){
                        view?.showMessage(couponUpdatedModel.errors!![0].message)
                    }else{
                        view?.onCouponUpdated(couponUpdatedModel)
                    }
                },{
                    view?.onError("Something went wrong!!")
                })
        )
    }

    /**
     * Builds a request with just the three variables that updateCouponCoursesQuery declares:
     * token, code and appliedFiltersCourses.
     */
    private fun buildCouponCoursesRequest(coursesProjectionArray: JsonArray, couponCode: String): JsonObject {
        val request = JsonObject()
        request.addProperty("query", updateCouponCoursesQuery)
        val variables = JsonObject()
        variables.addProperty("token", dataManager.accessToken)
        variables.addProperty("code", couponCode)
        variables.add("appliedFiltersCourses", coursesProjectionArray)
        request.add("variables",variables)
        return request
    }

    /**
     * Leaves loading untouched; only fetchCourses' callbacks clear it.
     */
    private fun resetPagination() {
        offset = 0
        canLoadMore = true
    }

    /**
     * Does nothing without an attached view. The "storeSortAndFilter" key and the selected course
     * count go to getGenericFilters. On failure the loader is hidden and no message is shown.
     */
    override fun fetchFilters(selectedCourseCount: Int) {
        if (!isViewAttached) {
            return
        }

        view?.showLoading()
        compositeDisposable.add(dataManager.getGenericFilters(dataManager.accessToken, "storeSortAndFilter", selectedCourseCount)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    view?.showFilters(response)
                    view?.hideLoading()

                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    view?.hideLoading()

                    val err = throwable as RetrofitException
                }))
    }

    /**
     * Splits the inputs into two maps, filters and genericFilters. Example: appliedFilter {a=1}
     * with an empty sortFilters gives filters {a=1, tabCategoryId=1, filterId=""} and
     * genericFilters {sortId=[18]}. The request uses the current offset and limit.
     */
    override fun fetchCourses(reset: Boolean, courseId: String?, appliedFilter: HashMap<String, String>?, sortFilters: HashMap<String, String>?, couponId: HashMap<String, String>?) {
        if (!isViewAttached) {
            return
        }
        view?.showLoading()
        // Set before the request and cleared when the request succeeds or fails.
        loading = true

        // The reset must happen before the request is built, so that the first page is asked for
        // at offset 0.
        if (reset) {
            resetPagination()
        }

        var sort = sortFilters


        // default sort when none was chosen
        if (sort != null && !sort.containsKey("sortId")) {
            sort["sortId"] = "[18]"
        }

        val genericFilters = HashMap<String, String>()
        val filters = HashMap<String, String>()

        appliedFilter?.forEach { (filter, value) ->
            filters[filter] = value
        }
        // Set after the applied filters are copied, so these two values replace any same-named
        // keys from appliedFilter.
        filters["tabCategoryId"] = "1"
        filters["filterId"] = ""

        // sort keys are sent only with the generic filters
        sort?.forEach { (filter, value) ->
            if (appliedFilter != null && filters.containsKey(filter)) {
                filters.remove(filter)
            }
            genericFilters[filter] = value
        }

        // An empty courseId, a null one, or the literal text "null" (in any case) is all sent as
        // null.
        compositeDisposable.add(dataManager.getCourses(dataManager.accessToken, offset, limit,
                if (TextUtils.isEmpty(courseId) || courseId.equals("null", ignoreCase = true)) null else courseId,
                filters,
                genericFilters)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe({ response ->

                    if (!isViewAttached) {
                        return@subscribe
                    }

                    view?.hideLoading()

                    // Cleared only after the attach check passes; if the view has gone, loading
                    // stays true until a later failure or reset path clears it.
                    loading = false
                    val courses: ArrayList<CourseBaseModel>? = response.courseList.courses
                    // Example with limit 20 at offset 0: 20 courses set offset to 20 and keep
                    // canLoadMore true, while 7 courses set canLoadMore false and leave offset at
                    // 0. A null course list changes neither.
                    if (courses != null) {
                        if (courses.size < limit) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            offset += limit
                        }
                    }

                    // The reset flag is passed on unchanged together with the whole response.
                    view?.showCourses(reset, response)

                }, {
                    // Cleared before the attach check, so a failed request never leaves loading
                    // stuck at true. The error itself is not passed to the view.
                    loading = false
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    view?.hideLoading()
                }))

    }


    override fun canLoadMore(): Boolean {
        return canLoadMore
    }

    /**
     * Public setter outside the presenter interface; it overrides the paging state that
     * fetchCourses keeps.
     */
    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Public setter that can mark loading without a request in flight.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    companion object {
        /**
         * Create mutation. Each $ is escaped so that Kotlin does not insert a template value, and
         * the text after the operation is sent to the server as part of the same query string.
         * Here code is required (String!), which differs from both update mutations.
         */
        private var createCouponQuery = "mutation (\$token: String!, \$name: String!, \$code: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n" +
                "  mutationWithAuth(token: \$token) {\n" +
                "    fabricate {\n" +
                "      coupon(name: \$name, code: \$code, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n" +
                "        name\n" +
                "        id\n" +
                "        code\n" +
                "        org {\n" +
                "          id\n" +
                "          name\n" +
                "        }\n" +
                "        createdBy {\n" +
                "          name\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "mapper<safejs-\n" +
                "if(!data.mutationWithAuth.fabricate){\n" +
                "  return {data:{coupon:null}}\n" +
                "}\n" +
                "return {data: {coupon: data.mutationWithAuth.fabricate.coupon}}\n" +
                "-js>\n"

        /**
         * Update mutation. It takes the same variables as create, but code is optional and selects
         * which coupon's fields are replaced.
         */
        private var updateCouponQuery = "mutation (\$token: String!, \$code : String, \$name: String!, \$startDateTime: String!, \$endDateTime: String!, \$amount: Float!, \$maxAmount: Float, \$couponType: EnumCouponType!, \$discountType: EnumCouponDiscountType!, \$creditMode: EnumCreditModeType, \$totalLimit: Int, \$userLimit: Int, \$minimumCartValueAllowed: Float, \$isApplicableToAllCourses: Boolean!, \$isApplicableToAllStudents: Boolean!, \$courseIds: [String], \$userIds: [String], \$appliedFiltersCourses: [FilterSelectionProjection], \$appliedFiltersUsers: [FilterSelectionProjection], \$isVisible: Boolean!, \$isActive: Boolean!) {\n" +
                "  mutationWithAuth(token: \$token) {\n" +
                "      update {\n" +
                "      coupon(code: \$code){\n" +
                "      update(name: \$name, startDateTime: \$startDateTime, endDateTime: \$endDateTime, amount: \$amount, maxAmount: \$maxAmount, couponType: \$couponType, discountType: \$discountType, creditMode: \$creditMode, totalLimit: \$totalLimit, userLimit: \$userLimit, minimumCartValueAllowed: \$minimumCartValueAllowed, courseIds: \$courseIds, isApplicableToAllCourses: \$isApplicableToAllCourses, isApplicableToAllStudents: \$isApplicableToAllStudents, userIds: \$userIds, appliedFiltersUsers: \$appliedFiltersUsers, appliedFiltersCourses: \$appliedFiltersCourses, isVisible: \$isVisible, isActive: \$isActive) {\n" +
                "        name\n" +
                "        id\n" +
                "        code\n" +
                "        org {\n" +
                "          id\n" +
                "          name\n" +
                "        }\n" +
                "        createdBy {\n" +
                "          name\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}}\n" +
                "mapper<safejs-\n" +
                "if(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n" +
                "  return {data:{coupon:null}}\n" +
                "}\n" +
                "return {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n" +
                "-js>\n"

        /**
         * Declares only token, code and appliedFiltersCourses, matching what
         * buildCouponCoursesRequest sends. The response shape is the same as the update
         * mutation's.
         */
        private var updateCouponCoursesQuery ="mutation (\$token: String!, \$code : String, \$appliedFiltersCourses: [FilterSelectionProjection]) {\n" +
                "  mutationWithAuth(token: \$token) {\n" +
                "      update {\n" +
                "      coupon(code: \$code){\n" +
                "      update(appliedFiltersCourses: \$appliedFiltersCourses) {\n" +
                "        name\n" +
                "        id\n" +
                "        code\n" +
                "        org {\n" +
                "          id\n" +
                "          name\n" +
                "        }\n" +
                "        createdBy {\n" +
                "          name\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}}\n" +
                "mapper<safejs-\n" +
                "if(!data.mutationWithAuth.update || !data.mutationWithAuth.update.coupon){\n" +
                "  return {data:{coupon:null}}\n" +
                "}\n" +
                "return {data: {coupon: data.mutationWithAuth.update.coupon.update}}\n" +
                "-js>\n"

    }
}
