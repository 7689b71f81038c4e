/*
 * Builds the student-selection requests and sends them through dataManager. Each request is a JSON
 * body holding GraphQL text, which ends in a mapper<safejs-...-js> block, plus a variables object
 * that carries the access token. Work runs on the io scheduler, replies are handled on the ui
 * scheduler, and each subscription is kept in compositeDisposable. Student fetching shares paging
 * state across calls: limit and offset feed the variables, and each reply decides whether offset
 * advances and whether more pages exist. Coupon saving picks the create or update mutation, while
 * student-list updates send only a filter projection for one coupon code.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentSelection

import android.util.Log
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.coupon.CouponCreateModel
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponStudentSelectionPresenterImpl<V : StudentSelectionView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StudentSelectionPresenter<V> {

    /**
     * Each student row carries at most 10 batch names and 20 course names; the trailing mapper
     * block reshapes the reply into data.list, or an empty list when withAuth is missing.
     */
    private val studentsQuery = "query (\$token: String!, \$limit: Int!, \$offset: Int! ,\$sortKey:String!,\$search:String,\$courses:[String], \$batches:[String], \$appDownloads:EnumAppDownloadsType) {\n withAuth(token: \$token) {\n" +
            "user {org {students(limit:\$limit, offset:\$offset , sortKey:\$sortKey ,search:\$search, batches:\$batches, courses:\$courses, appDownloads:\$appDownloads) {\n" +
            "user {\nname\n mobile\nimageUrl\nid\n }\n" +
            "batches(limit:10, offset: 0){\n" +
            "name\n" +
            "}\n" +
            "myCourses(limit:20, offset:0){\n" +
            "name\n" +
            "}" +
            "}}}}}\n" +
    "mapper<safejs-" +
            "  \n" +
            "if(!data.withAuth){ \n" +
            "return {data: {list:[]}}}\n" +
            "return {data: {list: data.withAuth.user.org.students, studentsCount: data.studentsCount}}-js>\n"

    /**
     * Creates the coupon under fabricate, and here $code is required. The mapper yields
     * data.coupon, or coupon null when fabricate is missing, so the caller sees an explicit null
     * rather than a missing key.
     */
    private val couponCreateMutation="mutation (\$token: String!, " +
            "\$name: String!, " +
            "\$code: String!, " +
            "\$startDateTime: String!, " +
            "\$endDateTime: String!, " +
            "\$amount: Float!, " +
            "\$maxAmount: Float, " +
            "\$couponType: EnumCouponType!, " +
            "\$discountType: EnumCouponDiscountType!, " +
            "\$creditMode: EnumCreditModeType, " +
            "\$totalLimit: Int, " +
            "\$userLimit: Int, " +
            "\$minimumCartValueAllowed: Float, " +
            "\$isApplicableToAllCourses: Boolean!, " +
            "\$isApplicableToAllStudents: Boolean!, " +
            "\$courseIds: [String], " +
            "\$userIds: [String], " +
            "\$appliedFiltersCourses: [FilterSelectionProjection], " +
            "\$appliedFiltersUsers: [FilterSelectionProjection], " +
            "\$isVisible: Boolean!, " +
            "\$isActive: Boolean!) {\n  " +
            "mutationWithAuth(token: \$token) {\n" +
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
     * Finds the coupon by $code, which is optional here unlike in the create mutation, and applies
     * every field through its nested update. The mapper returns that update's result, or coupon
     * null when either update or coupon is missing.
     */
    private val couponUpdateMutation="mutation (\$token: String!," +
            " \$code : String," +
            " \$name: String!," +
            " \$startDateTime: String!," +
            " \$endDateTime: String!," +
            " \$amount: Float!," +
            " \$maxAmount: Float," +
            " \$couponType: EnumCouponType!," +
            " \$discountType: EnumCouponDiscountType!, " +
            "\$creditMode: EnumCreditModeType," +
            " \$totalLimit: Int," +
            " \$userLimit: Int," +
            " \$minimumCartValueAllowed: Float," +
            " \$isApplicableToAllCourses: Boolean!," +
            " \$isApplicableToAllStudents: Boolean!," +
            " \$courseIds: [String], " +
            "\$userIds: [String], " +
            "\$appliedFiltersCourses: [FilterSelectionProjection], " +
            "\$appliedFiltersUsers: [FilterSelectionProjection], " +
            "\$isVisible: Boolean!," +
            " \$isActive: Boolean!) {\n" +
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
     * Takes the same coupon(code) update path as the full update but sets only
     * appliedFiltersUsers. It reuses the same reply fields and mapper, so both results land in the
     * same coupon field.
     */
    private val couponFiltersMutation="mutation " +
            "(\$token: String!," +
            " \$code : String," +
            " \$appliedFiltersUsers: [FilterSelectionProjection])" +
            " {\n" +
            "  mutationWithAuth(token: \$token) {\n" +
            "      update {\n" +
            "      coupon(code: \$code){\n" +
            "      update(appliedFiltersUsers: \$appliedFiltersUsers) {\n" +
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
     * Goes false when a page comes back shorter than limit, and back to true on a full page or a
     * reset.
     */
    private var hasMoreStudents = true
    /**
     * Set when a students request starts and cleared when it succeeds or fails.
     */
    private var isLoadingStudents = false

    /**
     * Page size sent as limit, and also the threshold that marks a page as short.
     */
    private var limit = 20
    /**
     * Row index of the next page. It advances by limit only after a full page arrives, so a failed
     * request leaves it unchanged and the same page can be asked for again.
     */
    private var offset = 0


    /**
     * Pages by limit/offset; reset restarts at offset 0, and the view is told whether to replace
     * or append.
     */
    override fun fetchStudents(reset: Boolean, search: String?, filters: HashMap<String, String>?) {
        // Without an attached view nothing starts, so the loader, the loading flag and the paging
        // state are left untouched.
        if (!isViewAttached) return

        view?.showLoader()
        isLoadingStudents = true

        // Reset must precede building the body, since the variables read offset at build time.
        if (reset) resetPagination()

        val body = buildStudentsRequest(filters, studentsQuery, search)

        compositeDisposable.add(
            dataManager.fetchStudents(body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ studentsModel ->
                    if (!isViewAttached) return@subscribe

                    view?.hideLoader()
                    isLoadingStudents = false
                    // On a server error only the first message is shown.
                    if (studentsModel?.errors != null) {
                        view?.let {
                            it.showMessage(studentsModel.errors!![0].message)
                            return@subscribe
                        }
                    }
                    // A reply with no list skips both the paging update and the view callback,
                    // leaving hasMoreStudents and offset as they were.
                    if (studentsModel?.studentList?.list != null) {

                        // A short page ends paging; a full page advances offset, so 20 rows at
                        // offset 40 move it to 60 and the next call asks for rows 60 to 79.
                        if (studentsModel.studentList?.list!!.size < limit) {
                            hasMoreStudents = false
                        } else {
                            hasMoreStudents = true
                            offset += limit
                        }

                        view.onStudentsFetched(reset, studentsModel)
                    }
                }, { throwable ->
                    isLoadingStudents = false
                    // The loading flag is cleared above even when the view has gone, so
                    // isLoadingStudents no longer reports a request in flight. The throwable
                    // itself is not shown; only the loader is hidden.
                    if (!isViewAttached) return@subscribe
                    view?.hideLoader()
                })
        )
    }

    override fun hasMoreStudents(): Boolean {
        return hasMoreStudents
    }

    override fun isLoadingStudents(): Boolean {
        return isLoadingStudents
    }

    /**
     * The "recommend" key is passed as the filter context to getGenericFilters.
     */
    override fun fetchGenericFilters() {
        if (!isViewAttached) return

        view?.showLoader()

        compositeDisposable.add(
            dataManager.getGenericFilters(dataManager.accessToken, "recommend")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ genericFiltersModel ->
                    if (!isViewAttached) return@subscribe

                    // The filters reach the view before the loader hides. On failure only the
                    // loader hides.
                    view?.onGenericFiltersFetched(genericFiltersModel)
                    view?.hideLoader()
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    view?.hideLoader()
                })
        )
    }

    /**
     * isUpdate picks the update mutation, which targets the existing coupon by code, over the
     * create mutation; both send the same variables.
     */
    override fun saveCoupon(model: CouponCreateModel?, isUpdate: Boolean) {
        // Unlike the fetches, this shows no loader and does not check whether the view is
        // attached. A failed request goes to the empty error handler, so the view gets no
        // callback.
        compositeDisposable.add(
            dataManager.mutateCoupon(buildCouponRequest(model, isUpdate))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (response?.errors != null) {
                        // Only the first server error is shown, and showing it ends the success
                        // callback.
                        view?.let {
                            it.showMessage(response.errors!![0].message)
                            return@subscribe
                        }
                    }

                    // The mapped reply goes to the view as it is, and its coupon may be null as
                    // the mutation's mapper allows.
                    view.onCouponCreated(response)
                }, {})
        )
    }

    /**
     * Sends only the code and appliedFiltersUsers, so other coupon fields are not part of this
     * request.
     */
    override fun updateCouponStudents(studentsProjectionArray: JsonArray, couponCode: String) {
        // Handles the reply the same way as saveCoupon, but the result goes to onCouponUpdated.
        compositeDisposable.add(
            dataManager.mutateCoupon(buildCouponFiltersRequest(studentsProjectionArray, couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (response?.errors != null) {
                        view?.let {
                            it.showMessage(response.errors!![0].message)
                            return@subscribe
                        }
                    }
                    view.onCouponUpdated(response)
                }, {})
        )
    }

    /**
     * The body has the shape {query, variables}, and only the query text differs between create
     * and update.
     */
    private fun buildCouponRequest(model: CouponCreateModel?, isUpdate: Boolean): JsonObject {
        val root = JsonObject()

        if (isUpdate)
            root.addProperty("query", couponUpdateMutation)
        else
            root.addProperty("query", couponCreateMutation)

        root.add("variables", buildCouponVariables(model))

        return root
    }

    private fun buildCouponVariables(model: CouponCreateModel?): JsonObject? {
        val variables = JsonObject()

        // The token travels inside variables and is read from dataManager each time a body is
        // built.
        variables.addProperty("token", dataManager.accessToken)

        // Null model fields are added as JSON null, which the nullable mutation arguments accept,
        // unlike the Boolean! and String! ones.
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

        // Both filter projections are added as the model's own JSON elements, and a null model
        // adds JSON null for each.
        variables.add("appliedFiltersCourses", model?.appliedFiltersCourses)

        variables.add("appliedFiltersUsers", model?.appliedFiltersUsers)

        // Gson's addProperty with null writes a JSON null, so a missing isActive reaches the
        // server as null.
        variables.addProperty("isActive", model?.isActive ?: null)

        // The access token is left out of the logged copy
        val loggedVariables = JsonObject()
        for ((key, value) in variables.entrySet()) if (key != "token") loggedVariables.add(key, value)
        Log.d("COUPON_STUDENT", "variables: $loggedVariables")

        return variables
    }

    private fun buildCouponFiltersRequest(filters: JsonArray, couponCode: String): JsonObject {
        val root = JsonObject()

        root.addProperty("query", couponFiltersMutation)

        val variables = JsonObject()

        variables.addProperty("token", dataManager.accessToken)
        // The coupon code identifies which coupon the server updates.
        variables.addProperty("code", couponCode)
        // The array is added as given, so its elements must already match the
        // FilterSelectionProjection type that the query declares.
        variables.add("appliedFiltersUsers", filters)

        root.add("variables", variables)

        return root
    }

    /**
     * Built again for every request, so offset reflects any reset or advance made before the call.
     */
    private fun buildStudentVariables(filters: HashMap<String, String>?, search: String?): JsonObject? {
        val variables = JsonObject()

        variables.addProperty("token", dataManager.accessToken)
        // The first page after a reset sends limit 20 and offset 0; after two full pages offset is
        // 40.
        variables.addProperty("limit", limit)
        variables.addProperty("offset", offset)
        // studentId is not declared in studentsQuery.
        if (isStudent()) variables.addProperty("studentId", dataManager.userId.toString())

        // Filter values are expected as bracketed lists such as "[1,2]"; a missing key yields an
        // empty array.
        val courseFilters = parseIdList(filters?.get("courseId"))
        val batchFilters = parseIdList(filters?.get("batchId"))

        val downloadedAppFilterList = parseIdList(filters?.get("appDownloadId"))

        // appDownloads is always sent; with no appDownloadId filter it falls back to
        // APP_DOWNLOADS.
        variables.addProperty("appDownloads", appDownloadsType(downloadedAppFilterList))
        variables.add("batches", batchFilters)
        // Sorting is fixed to created. search may be null, which the nullable $search variable
        // accepts.
        variables.addProperty("sortKey", "created")
        variables.addProperty("search", search)
        variables.add("courses", courseFilters)

        return variables
    }

    // Maps the last selected app-download filter id to the API enum value
    private fun appDownloadsType(downloadIds: JsonArray?): String {
        // Stays empty when there are no ids, which leads to the else branch below.
        var downloadApp = ""
        if (downloadIds != null)
            downloadIds.forEach {
                // Each element is a JSON string whose toString includes its quotes, so dropping
                // the first and last characters leaves the bare id. Later ids overwrite earlier
                // ones.
                downloadApp = it.toString().substring(1, it.toString().length - 1)
            }

        // For example, a filter value "[1,2]" leaves "2" and gives NEW_APP_DOWNLOADS, while
        // "[2,1]", "[1]" or no filter give APP_DOWNLOADS.
        return when (downloadApp) {
            "2" -> "NEW_APP_DOWNLOADS"
            else -> "APP_DOWNLOADS"
        }
    }

    /**
     * Pairs the given query text with freshly built student variables, in the same {query,
     * variables} shape as the coupon bodies.
     */
    private fun buildStudentsRequest(filters: HashMap<String, String>?, query: String, search: String?): JsonObject? {
        val root = JsonObject()
        root.addProperty("query", query)
        root.add("variables", buildStudentVariables(filters, search))
        return root
    }

    // Turns a bracketed, comma-separated id list such as "[1,2]" into a JsonArray
    private fun parseIdList(s: String?): JsonArray {
        val arr = JsonArray()
        // A null or empty value gives an empty array.
        if (s == null || s.isEmpty()) return arr
        // Any other value needs at least two characters, since its first and last characters are
        // dropped without a check. For example, "[1,2]" becomes "1,2" and then the ids "1" and
        // "2".
        val ids = s.substring(1, s.length - 1).split(",")
        // Ids are added as JSON strings, matching the [String] query variables, with no trimming,
        // so "[1, 2]" keeps a leading space on the second id.
        for (id in ids) arr.add(id)
        return arr
    }

    /**
     * Clearing hasMoreStudents here lets a new search or filter page again after an earlier short
     * page.
     */
    private fun resetPagination() {
        offset = 0
        hasMoreStudents = true
    }
}
