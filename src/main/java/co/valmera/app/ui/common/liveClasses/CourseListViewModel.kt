/*
 * Loads a paged course list from DataManager and publishes it through LiveData, keeping limit,
 * offset and search text between calls so each fetch can continue where the last one stopped.
 * fetchCourseList posts a loading state, runs the request on the io scheduler and handles the
 * result on the ui scheduler. A success posts the model paired with the clear flag, so observers
 * can either replace the list or append to it. A failure other than 406 posts an error and hands
 * the request parameters to handleError, which is reached through BaseView delegation to baseView.
 */
package co.valmera.app.ui.common.liveClasses

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.liveClasses.courseList.CourseListModel
import co.valmera.app.data.model.liveClasses.courseList.CourseListResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.ui.base.RetrofitWrapperError
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CourseListViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val disposables: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider, private val baseView: BaseViewModel
) : ViewModel(), BaseView by baseView {

    /**
     * The Boolean in the pair is the toClear flag of the request that produced the model.
     */
    private val courseListData = MutableLiveData<Resource<Pair<Boolean, CourseListModel>>>()
    private var searchText: String? = null
    /**
     * Set true when a fetch starts and back to false in the success or error callback.
     */
    var loading = false
    private var offset = 0
    private var limit = 20
    var hasMore = true

    fun getCourseListLiveData(): LiveData<Resource<Pair<Boolean, CourseListModel>>> {
        return courseListData
    }

    /**
     * The defaults read the stored fields, so a call with only the first three arguments reuses
     * the last limit, offset and search text.
     */
    fun fetchCourseList(
        toClear: Boolean,
        selectedCourses: ArrayList<Int>,
        sortOrder: Int,
        limit: Int = this.limit,
        offset: Int = this.offset,
        searchText: String? = this.searchText
    ) {
        this.limit = limit
        this.offset = offset
        this.searchText = searchText

        courseListData.postValue(Resource.loading())
        loading = true

        // This runs after the offset assignment above, so a clearing fetch always starts at 0 and
        // any offset passed in is ignored.
        if (toClear) {
            resetOffset()
        }

        disposables.add(
            dataManager.getCourseList(
                dataManager.getAccessToken(),
                selectedCourses.toString().replace(" ", ""),
                sortOrder,
                this.limit, this.offset,
                this.searchText
            ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(
                { response: CourseListResponseModel ->

                    response.courseListModel?.let { courseListModel ->
                        courseListModel.liveCourseListModel?.let {
                            // With limit 20, a full page of 20 moves offset from 20 to 40, while 7
                            // items set hasMore to false and leave offset where it was. If the
                            // model or its list is null, nothing is posted and only loading is
                            // cleared.
                            if (it.size < this.limit) {
                                hasMore = false
                            } else {
                                this.offset += this.limit
                                hasMore = true
                            }
                            courseListData.postValue(
                                Resource.success(
                                    Pair(
                                        toClear,
                                        courseListModel
                                    )
                                )
                            )
                        }
                    }
                    loading = false
                }) { throwable: Throwable? ->
                loading = false
                val retrofitException = throwable as RetrofitException
                // Errors with code 406 are not reported
                if (retrofitException.errorCode != 406) {
                    courseListData.postValue(Resource.error(RetrofitWrapperError(retrofitException)))
                    // Request parameters, kept so the call can be repeated
                    val bundle = Bundle()
                    bundle.putBoolean("PARAM_TO_CLEAR", toClear)
                    bundle.putIntegerArrayList(
                        "PARAM_SELECTED_COURSES",
                        selectedCourses
                    )
                    bundle.putInt("PARAM_SORT_ORDER", sortOrder)
                    bundle.putInt(
                        "PARAM_LIMIT",
                        this.limit
                    )
                    bundle.putInt(
                        "PARAM_OFFSET",
                        this.offset
                    )
                    bundle.putString(
                        "PARAM_SEARCH",
                        this.searchText
                    )
                    handleError(retrofitException, bundle, "API_GET_ALL_COURSE_LIST")
                }
            }
        )
    }

    /**
     * Search text and limit are left as they are.
     */
    fun resetOffset() {
        offset = 0
        hasMore = true
    }

    /**
     * Only stores the text; it is used by the next fetch that keeps the default argument.
     */
    fun updateSearchText(searchText: String?) {
        this.searchText = searchText
    }

    fun getBaseView(): BaseViewModel {
        return baseView
    }
}
