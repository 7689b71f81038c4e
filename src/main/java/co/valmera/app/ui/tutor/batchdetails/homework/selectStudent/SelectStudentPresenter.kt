/*
 * Loads students page by page, either for a batch or for a homework assignment, and sends a bulk
 * approval for a chosen set. Both loaders share offset, limit and the hasMore and loading flags. A
 * clearing call resets the offset to zero, each full page moves it forward by limit, and a shorter
 * page marks the end. Requests run on the io scheduler, deliver on the ui scheduler and are held
 * in compositeDisposable. Failures in the homework and approve paths pass the call's arguments in
 * a Bundle to handleApiError, with a tag naming the API.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.selectStudent

import android.os.Bundle
import android.text.TextUtils
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SelectStudentPresenter<V : StudentSelectView>  @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    StudentSelectPresenter<V>{

    /**
     * Row position of the next page to request; it grows by limit after each full page.
     */
    private var offset: Int = 0
    /**
     * Page size; a response with fewer rows than this is taken as the last page.
     */
    private var limit : Int = 20
    private var hasMoreData = true
    /**
     * Set true when a request starts and false when it ends, exposed as isLoading so callers can
     * tell a request is in flight.
     */
    private var loadingState = false

    override val isHasMore: Boolean
        get() = hasMoreData

    override val isLoading: Boolean
        get() = loadingState


    companion object {
        /**
         * Passed as the last argument of the homework students request, which filters the rows by
         * this status.
         */
        private const val STATUS_SUBMITTED: String  ="submitted"
    }

    override fun loadStudents(
        batchCode: String,
        isClearList: Boolean,
        query: String?
    ) {
        // Returns before touching the view or the flags when no view is attached.
        if (!isViewAttached) return
        view?.showLoading()
        setLoading(true)
        // The reset happens before the request is built, so a clearing call always asks for offset
        // 0; an empty or null query is then sent as null, not as an empty search term.
        if (isClearList) resetPagination()

        compositeDisposable.add(
            dataManager.fetchStudentList(
                dataManager.orgId,
                batchCode,
                AppHelper.TriState.YES.value,
                AppHelper.RequestFilter.CURRENT.value,
                limit,
                offset,
                if (TextUtils.isEmpty(query)) null else query
            )
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.uiThread())
                .subscribe(
                    { response ->
                        if (!isViewAttached) return@subscribe
                        view.hideLoading()
                        setLoading(false)
                        val list = response.studentsList

                        // With limit 20, a page of 20 rows moves the offset from 0 to 20 and keeps
                        // hasMore true, while a page of 7 sets hasMore false and leaves the offset
                        // unchanged.
                        if (list!!.students.size < limit) setHasMore(false)
                        else {
                            setHasMore(true)
                            offset += limit
                        }
                        // isClearList is handed on so the view knows whether this page starts a
                        // new list or extends the current one.
                        view.onStudentsLoaded(isClearList,response.studentsList.students)
                    },
                    { throwable ->
                        setLoading(false)
                        // Loading is cleared before the attached check, so the flag is reset even
                        // after the view has gone.
                        if (!isViewAttached) return@subscribe
                        view.hideLoading()
                        view.showMessage("Error loading")
                    }
                )
        )
    }

    /**
     * Pages the same way as loadStudents, but over an assignment's students, and the view gets the
     * whole response data object rather than a bare list.
     */
    override fun loadHomeworkStudents(hwId: Int, isClearList: Boolean, query: String?) {
        if (isClearList) resetPagination()
        setLoading(true)
        view.showLoading()
        compositeDisposable.add(
            dataManager.fetchHomeworkStudents(
                dataManager.orgId,
                hwId,
                limit,
                offset,
                if (TextUtils.isEmpty(query)) null else query ,
                STATUS_SUBMITTED
            )
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.uiThread())
                .subscribe(
                    { response ->
                        if (!isViewAttached) return@subscribe
                        setLoading(false)
                        // When the data or its student list is absent, only the spinner is hidden;
                        // the offset and hasMore stay as they were.
                        if(response.data!=null && response.data?.students!=null) {
                            val list = response.data!!.students!!
                            if (list.size < limit)
                                setHasMore(false)
                            else {
                                setHasMore(true)
                                offset += limit
                            }
                            view.hideLoading()
                            view.onHomeworkDetailsLoaded(isClearList,response.data)
                        }else{
                            view.hideLoading()

                        }
                    },
                    { throwable ->
                        setLoading(false)
                        if (!isViewAttached) return@subscribe
                        view.hideLoading()
                        view.showMessage("Error loading")
                        // The Bundle records hwId, the query and isClearList under fixed keys, so
                        // handleApiError receives the inputs of the failed call under the
                        // API_HW_STUDENTS tag.
                        val extras = Bundle()
                        extras.putInt("PARAM_HW_ID", hwId)
                        extras.putString("PARAM_HW__STUDENT_SEARCH",query)
                        extras.putBoolean("PARAM_STUDENT_CLEAR",isClearList)
                        handleApiError(throwable as RetrofitException, extras, "API_HW_STUDENTS")
                    }
                )
        )
    }

    /**
     * Sends one request built from both id lists; success tells the view, and failure passes the
     * arguments to handleApiError under API_BULK_APPROVE.
     */
    override fun bulkApprove(
        assignmentId: Int,
        selectedStudents: ArrayList<Int>,
        unselectedStudents: ArrayList<Int>,
        isAllSelected: Boolean,
        isSendSms: Int
    ) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.approveHomeworkStudents(
                dataManager.orgId,
                assignmentId,
                buildBulkRequest(selectedStudents, unselectedStudents, isAllSelected,isSendSms)
            )
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(schedulerProvider.uiThread())
                .subscribe(
                    {
                        if (!isViewAttached) return@subscribe
                        view.hideLoading()
                        view.onBulkApproveSuccess()
                    },
                    {
                        if (!isViewAttached) return@subscribe
                        view.hideLoading()
                        val extras = Bundle()
                        extras.putInt("PARAM_HW_ID",assignmentId )
                        extras.putIntegerArrayList("PARAM_SELECTED_STU",selectedStudents)
                        extras.putIntegerArrayList("PARAM_UNSELECTED_STU",unselectedStudents)
                        extras.putBoolean("PARAM_ALL_SELECT",isAllSelected)
                        handleApiError(it as RetrofitException, extras, "API_BULK_APPROVE")
                    }
                )
        )

    }

    /**
     * Builds the request body; for example, selected [4, 9], unselected empty, allSelected false
     * and isSendSms 1 give
     * {"selectedStudents":[4,9],"unselectedStudents":[],"isAllSelected":false,"sendSMS":1}.
     */
    private fun buildBulkRequest(
        selected: ArrayList<Int>,
        unselected: ArrayList<Int>,
        allSelected: Boolean,
        isSendSms: Int
    ): JsonObject {

        val json = JsonObject()

        val selectedArray = JsonArray()
        selected.forEach { selectedArray.add(it) }

        val unselectedArray = JsonArray()
        unselected.forEach { unselectedArray.add(it) }

        json.add("selectedStudents", selectedArray)
        json.add("unselectedStudents", unselectedArray)
        json.addProperty("isAllSelected", allSelected)
        json.addProperty("sendSMS", isSendSms)

        return json
    }

    /**
     * Starts paging again from the first row and assumes more data until a short page arrives.
     */
    private fun resetPagination() {
        offset = 0
        setHasMore(true)
    }

    fun setHasMore(value: Boolean) {
        hasMoreData = value
    }

    fun setLoading(value: Boolean) {
        loadingState = value
    }

}
