/*
 * Loads a coupon's courses in pages of limit rows, tracking the next offset, whether more pages
 * remain and whether a request is in flight. fetchCourses builds a request body from the current
 * offset and runs the call on the io scheduler, delivering results on the ui scheduler.
 * handleResponse updates the pagination state and passes the page to the view's showCourses
 * together with the shouldReset flag, while handleError clears loading and shows a toast. The
 * activity checks isLoading and hasMore before asking for another page, so these flags control
 * loading on scroll.
 */
package co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponSelectedCoursesPresenterImpl<V : CouponSelectedCoursesView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
   compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider,compositeDisposable),
    CouponSelectedCoursesPresenter<V> {

    /**
     * Set for the whole request and cleared when it ends.
     */
    private var loading = false
    /**
     * Offset of the next page to request; it moves forward by limit only after a full page.
     */
    private var offset: Int = 0

    /**
     * Sent unchanged as "query"; its $-prefixed names are filled from the variables object built
     * in buildRequestBody.
     */
    private var couponQuery = "query (\$token: String!, \$code:String,\$limit : Int,\$offset : Int ){\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "     coupon(code:\$code){\n" +
            "      name\n" +
            "      couponType\n" +
            "      courseCount\n" +
            "      minimumCartValueAllowed\n" +
            "      courses(limit:\$limit,offset:\$offset, returnPaginationMetaData:true){\n" +
            "        id\n" +
            "        name\n" +
            "        createdBy {\n" +
            "          name\n" +
            "        }\n" +
            "        price\n" +
            "        discount\n" +
            "        imageUrl\n" +
            "        \n" +
            "        \n" +
            "      }" +
            "}" +
            "}" +
            "}" +
            "}\n" +
            "\n" +
            "mapper<safejs-\n" +
            "if(!data.withAuth.user.coupon){\n" +
            "return {data:{coupon:null}} }\n" +
            "return {data: {coupon: data.withAuth.user.coupon}} -js>"

    /**
     * Page size sent with each request, and also the size below which a page counts as the last.
     */
    private var limit: Int = 20
    private var hasMorePages = true

    private fun resetPagination(){
        offset = 0
        setHasMorePages(true)
    }

    override fun hasMore(): Boolean = hasMorePages

    fun setHasMorePages(hasMorePages: Boolean) {
        this.hasMorePages = hasMorePages
    }

    override fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun fetchCourses(shouldReset: Boolean, code: String?) {
        if(!isViewAttached()) return

        view?.showProgress()
        setLoading(true)
        // The reset happens before the body is built, so a reset request always asks for offset 0.
        if(shouldReset) resetPagination()
        compositeDisposable.add(dataManager.fetchCouponCourses(buildRequestBody(code))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ handleResponse(it, shouldReset) }, { handleError(it) }))

    }

    private fun handleResponse(model: CouponStudentBaseModel?, shouldReset: Boolean) {
        // Responses that arrive after the view has detached are dropped here.
        if(!isViewAttached()) return

        view?.hideProgress()
        setLoading(false)
        // On any error the first message is toasted and the method returns before the view gets
        // the data.
        model?.errors?.let { errors ->
            view?.let {
                it.showToast(errors[0].message)
                return
            }
        }
        // A page shorter than limit ends pagination: with 45 courses, offsets 0 and 20 return 20
        // each, moving the offset to 40, then offset 40 returns 5 and hasMorePages becomes false.
        // A null course list leaves both unchanged.
        model?.data?.bulk?.courses?.let {
            if (it.size < limit) setHasMorePages(false)
            else {
                setHasMorePages(true)
                offset += limit
            }
        }

        // shouldReset is passed on so the view replaces the list for a reset and appends for later
        // pages.
        view?.showCourses(shouldReset, model)
    }

    private fun handleError(throwable: Throwable) {
        // Clears the loading flag and the progress indicator, then tells the user what failed.
        setLoading(false)
        // The loading flag is cleared even when detached; only the progress and toast calls need a
        // view.
        if(isViewAttached()) {
            view?.hideProgress()
            // Shows the throwable's message, or its string form when the message is null.
            view?.showToast(throwable.message ?: throwable.toString())
        }


    }



    private fun buildRequestBody(code: String?): JsonObject {
        val jsonObject = JsonObject()

        val variablesObject = JsonObject()
        // The token is read on every call, so each page request carries the current access token.
        variablesObject.addProperty("token", dataManager.getAccessToken())
        variablesObject.addProperty("offset", offset)
        variablesObject.addProperty("limit", limit)
        variablesObject.addProperty("code", code)

        jsonObject.add("variables", variablesObject)
        jsonObject.addProperty("query", couponQuery)
        return jsonObject
    }

}
