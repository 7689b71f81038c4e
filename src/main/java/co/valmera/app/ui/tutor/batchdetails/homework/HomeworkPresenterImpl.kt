/*
 * Loads a batch's homework twenty at a time and puts a month header row before each new month.
 * loadHomeworks picks the tutor or student endpoint by role, moves offset on by each page and sets
 * hasMore from whether the page was full. withMonthHeaders carries lastMonth across pages, so a
 * month split over two pages gets one header. A refresh resets all paging state and drops the
 * running request. A failure is handed to handleApiError with what retryApiCall needs to repeat
 * the request.
 */
package co.valmera.app.ui.tutor.batchdetails.homework

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.homework.HomeworkDateItem
import co.valmera.app.data.model.homework.HomeworkListModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject

class HomeworkPresenterImpl<V : HomeworkMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), HomeworkPresenter<V> {

    /**
     * Counts homework items received, not header rows, so it is where the next page starts.
     */
    private var offset = 0
    private var lastMonth = -1
    private var pending: Disposable? = null
    override var isLoading = false
        private set
    override var hasMore = true
    override var totalStudentsInBatch = 0
        private set

    override fun loadHomeworks(batchId: Int, refresh: Boolean) {
        if (refresh) {
            // remove disposes the request still running, so an old page cannot be appended after
            // the refreshed one.
            pending?.let { compositeDisposable.remove(it) }
            isLoading = false
            offset = 0
            lastMonth = -1
            hasMore = true
        }
        // Outside a refresh, a request already running or a short last page stops a second load.
        if (isLoading || !hasMore) return
        isLoading = true
        view.showLoading()
        val request: Observable<HomeworkListModel> = if (isTutor())
            dataManager.getBatchHomeworks(dataManager.accessToken, batchId, LIMIT, offset, null)
        else
            dataManager.getStudentHomeworks(dataManager.accessToken, batchId, LIMIT, offset, null, null)
        compositeDisposable.add(request.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({ response ->
            isLoading = false
            // isLoading is cleared first, so a detached view does not block the next load.
            if (!isViewAttached) return@subscribe
            view.hideLoading()
            val page = response.data?.homework ?: ArrayList()
            response.data?.totalStudentsInBatch?.let { totalStudentsInBatch = it }
            offset += page.size
            // A full page of 20 means there may be more, and 13 means the end. An exact multiple
            // of 20 costs one more request, which returns nothing.
            hasMore = page.size >= LIMIT
            view.showHomeworks(withMonthHeaders(page), refresh)
        }, { throwable ->
            isLoading = false
            if (!isViewAttached) return@subscribe
            view.hideLoading()
            val bundle = Bundle()
            bundle.putInt(PARAM_BATCH_ID, batchId)
            bundle.putBoolean(PARAM_REFRESH, refresh)
            // The bundle carries the batch id and refresh flag so that retryApiCall can repeat
            // this exact request.
            handleApiError(throwable as? RetrofitException ?: RetrofitException.unexpectedError(throwable), bundle, API_HOMEWORKS)
        }).also { pending = it })
    }

    /** Puts a header row (its month's time) before the first homework of each month. */
    private fun withMonthHeaders(page: ArrayList<HomeworkDateItem>): ArrayList<HomeworkDateItem> {
        val rows = ArrayList<HomeworkDateItem>()
        val calendar = Calendar.getInstance()
        for (item in page) {
            calendar.timeInMillis = item.submissionDate
            // Year times 12 plus month gives one number per calendar month, so the same month in
            // two years differs by 12 and never shares a header.
            val month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
            if (month != lastMonth) {
                lastMonth = month
                rows.add(HomeworkDateItem(true, item.submissionDate))
            }
            rows.add(item)
        }
        return rows
    }

    override fun formatDate(millis: Long, pattern: String): String = DateUtils2.formatDate(millis, pattern)

    override fun retryApiCall(bundle: Bundle?, key: String?) {
        if (key == API_HOMEWORKS && bundle != null) {
            loadHomeworks(bundle.getInt(PARAM_BATCH_ID), bundle.getBoolean(PARAM_REFRESH))
        }
    }

    companion object {
        private const val LIMIT = 20
        private const val PARAM_BATCH_ID = "PARAM_BATCH_ID"
        private const val PARAM_REFRESH = "PARAM_REFRESH"
        private const val API_HOMEWORKS = "API_GET_HOMEWORKS"
    }
}
