/*
 * Loads a coupon's users page by page through a GraphQL call and keeps the offset, limit and
 * paging flags between calls. fetchStudents builds the request body from the access token, the
 * code and the current offset. It runs the request off the UI thread and reports back on the UI
 * scheduler. On a refresh the offset restarts at 0, and each full page advances it by limit so the
 * next call fetches the following slice.
 */
package co.valmera.app.ui.tutor.couponManagement.couponStudentDetails

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponStudentDetailsPresenterImpl<V : CouponStudentDetailsView>
@Inject constructor(dataManager: DataManager,
                    schedulerProvider: SchedulerProvider,
                    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponStudentDetailsPresenter<V> {


    /**
     * Besides the query, the text carries a mapper block which, as written, returns the user's
     * coupon under data.coupon, or a null coupon when there is none.
     */
    private val graphQlQuery = "query (\$token: String!, \$code:String,\$limit : Int,\$offset : Int ){\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "     coupon(code:\$code){\n" +
            "      name\n" +
            "      couponType\n" +
            "      userCount\n" +
            "      users(limit:\$limit,offset:\$offset){\n" +
            "        id\n" +
            "        name\n" +
            "        mobile\n" +
            "        imageUrl\n" +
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

    override var hasMore: Boolean = true
    override var isLoading: Boolean = false
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    private var limit = 20
    private var offset = 0

    private fun resetOffset() {
        offset = 0
        hasMore = true
    }

    private fun buildQueryBody(code: String?): JsonObject {
        val body = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getAccessToken())
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)
        // Gson stores a null code as a JSON null.
        variables.addProperty("code", code)

        body.add("variables", variables)
        body.addProperty("query", graphQlQuery)
        return body
    }

    override fun fetchStudents(isRefreshing: Boolean, code: String?) {
        // Nothing is requested while no view is attached, so onAttach has to run first.
        if (!isViewAttached)
            return
        view?.showProgress()
        this.isLoading = true
        if (isRefreshing) {
            // A refresh starts over from offset 0 and turns paging back on.
            resetOffset()
        }
        compositeDisposable.add(
            dataManager.graphQl(buildQueryBody(code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view?.hideProgress()
                    this.isLoading = false
                    // Takes only the first error message.
                    if (it?.errors != null) {
                        // handling stops here only when a view is there to show the error
                        view?.let { currentView ->
                            currentView.showToast(it.errors[0].message)
                            return@subscribe
                        }
                    }
                    // Worked example with limit 20: a page of 20 users sets offset to 20 and keeps
                    // hasMore true, while a page of 7 clears hasMore and leaves the offset alone.
                    // When the response has no users list, neither value changes.
                    it?.data?.data?.users?.let { users ->
                        if (users.size < limit) {
                            hasMore = false
                        } else {
                            hasMore = true
                            offset += limit
                        }
                    }
                    view?.onStudentsLoaded(isRefreshing, it)
                }, {
                    if (!isViewAttached)
                        return@subscribe
                    // A failure clears isLoading so that scrolling can retry, and the offset is
                    // unchanged.
                    this.isLoading = false
                    view?.hideProgress()
                    it.message?.let { message -> view?.showToast(message) }
                })
        )
    }
}
