/*
 * Loads students page by page and passes each page to the StudentListView. fetchStudents asks for
 * limit students starting at offset and moves offset forward only after a full page. The caller
 * can read isLoading and hasMorePages before asking for the next page. A refresh starts again from
 * zero.
 */
package co.valmera.app.ui.tutor.createtest.assignTest

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentListPresenter<V : StudentListView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    AssignTestStudentsPresenter<V> {

    private var isLoading: Boolean = false
    /**
     * Starts false and becomes true only after a refresh or a full page.
     */
    private var hasMore: Boolean = false
    private var limit: Int = 20
    private var offset: Int = 0

    private fun resetOffset() {
        offset = 0
        hasMore = true
    }

    override fun fetchStudents(batchIds: String?, isRefresh: Boolean, queryText: String?) {
        if (!isViewAttached) return
        if (isRefresh) resetOffset()
        getMvpView().showLoading()
        isLoading = true
        // A blank queryText, as judged by ViewUtils, is sent as null.
        compositeDisposable.add(dataManager.getStudentList(
            dataManager.appSelectedOrgId , batchIds, AppHelper.TriState.YES.value, AppHelper.RequestFilter.CURRENT.value, limit, offset, if (ViewUtils.isValidString(queryText)) queryText else null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                isLoading = false
                if (!isViewAttached) return@subscribe
                getMvpView().hideLoading()
                // offset is advanced only further down this handler, so zero here means this
                // response is the first page.
                if (offset == 0) {
                    if (queryText.isNullOrEmpty()) {
                        getMvpView().setTotalStudentCount(response.studentsList.activeStudentsCount)
                    }
                }
                getMvpView().showStudents(isRefresh, response.studentsList.students)
                // With limit 20, a page of 20 moves offset from 0 to 20 and keeps hasMore true. A
                // page of 12 sets hasMore false and leaves offset unchanged.
                if (response.studentsList.students.size < limit) hasMore = false else {
                    hasMore = true
                    offset += limit
                }
            }, { throwable ->
                isLoading = false
                if (!isViewAttached) return@subscribe
                getMvpView().hideLoading()
                handleApiError(throwable as RetrofitException, null, "API_GET_ONLINE_COURSES")
            })
        )
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasMorePages(): Boolean {
        return hasMore
    }

}
