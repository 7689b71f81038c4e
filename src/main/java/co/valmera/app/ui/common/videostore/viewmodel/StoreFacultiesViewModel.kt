/*
 * Exposes each request through its own LiveData of Resource: first loading, then success or an
 * error built by onError, so the screen observes results instead of waiting for them. The faculty
 * list is paged here with offset, hasMore and loading. The query from setQuery is read by the next
 * getFaculties call, so the caller sets it and then asks with refresh. Add and edit build JSON
 * bodies from the given lists and leave paging alone. Every request joins one CompositeDisposable,
 * which onCleared clears. BaseView calls go to the injected baseView.
 */
package co.valmera.app.ui.common.videostore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.contact.ContactModel
import co.valmera.app.data.model.videostore.overview.faculty.AllFacultiesModel
import co.valmera.app.data.model.videostore.overview.faculty.FacultyAddedResponseModel
import co.valmera.app.data.model.videostore.overview.faculty.UpdateFacultyModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.ui.base.RetrofitWrapperError
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * A course's faculty (v2/course/coowner/{courseId}): pages of faculty with a search, adding faculty
 * by name and mobile, and switching a faculty off (active 0).
 */
class StoreFacultiesViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val disposables: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val baseView: BaseViewModel
) : ViewModel(), BaseView by baseView {

    /** A page of faculty, with true when it replaces the list. */
    val facultiesLiveData = MutableLiveData<Resource<Pair<Boolean, AllFacultiesModel>>>()
    /**
     * Carries the server's answer to an add.
     */
    val facultyAddedLiveData = MutableLiveData<Resource<FacultyAddedResponseModel>>()
    /**
     * Carries the message the server returns for an edit.
     */
    val messageLiveData = MutableLiveData<Resource<String>>()

    /**
     * Either null or the last value given to setQuery; it is kept across pages.
     */
    private var query: String? = null
    private var loading = false
    private var hasMore = true
    private var offset = 0

    fun getRxBaseViewModel(): BaseViewModel = baseView

    fun setQuery(query: String?) {
        this.query = query
    }

    fun hasNext(): Boolean = hasMore

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * A refresh resets offset and hasMore; otherwise the call continues from the current offset.
     */
    fun getFaculties(refresh: Boolean, courseId: Int) {
        if (refresh) {
            offset = 0
            hasMore = true
        }
        loading = true
        facultiesLiveData.value = Resource.loading()
        disposables.add(dataManager.getCourseFaculties(dataManager.accessToken, courseId, PAGE_SIZE, offset, query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                // A missing model becomes an empty AllFacultiesModel, so a successful call always
                // posts a page.
                val page = response.allFacultiesModel ?: AllFacultiesModel()
                val count = page.facultiesModel?.facultiesInfoList?.size ?: 0
                hasMore = count >= PAGE_SIZE
                // Computed before offset grows, so a page asked at offset 0 replaces the list. For
                // example, pages of 20 and then 5 post true and then false, leaving offset 25 and
                // hasMore false.
                val replaces = offset == 0
                offset += count
                facultiesLiveData.value = Resource.success(Pair(replaces, page))
            }, { onError(facultiesLiveData, it) }))
    }

    fun addFaculty(courseId: Int, contacts: ArrayList<ContactModel>) {
        val array = JsonArray()
        contacts.forEach { contact ->
            array.add(JsonObject().apply {
                addProperty("name", contact.name)
                addProperty("mobile", contact.mobile)
            })
        }
        facultyAddedLiveData.value = Resource.loading()
        // The body is {"tutorContacts":[{"name","mobile"},…]}. An empty contacts list still sends
        // an empty array.
        disposables.add(dataManager.addFacultyById(dataManager.accessToken, courseId, JsonObject().apply { add("tutorContacts", array) })
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ facultyAddedLiveData.value = Resource.success(it) }, { onError(facultyAddedLiveData, it) }))
    }

    fun editFaculty(courseId: Int, faculties: ArrayList<UpdateFacultyModel>) {
        val array = JsonArray()
        faculties.forEach { faculty ->
            array.add(JsonObject().apply {
                addProperty("id", faculty.id)
                addProperty("active", faculty.active)
            })
        }
        messageLiveData.value = Resource.loading()
        // The body is {"coowners":[{"id","active"},…]}; only the message of the answer is posted.
        disposables.add(dataManager.updateCourseFaculties(dataManager.accessToken, courseId, JsonObject().apply { add("coowners", array) })
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ messageLiveData.value = Resource.success(it.message) }, { onError(messageLiveData, it) }))
    }

    private fun <T> onError(liveData: MutableLiveData<Resource<T>>, throwable: Throwable) {
        // loading is reset on every error, including add and edit, which never set it.
        loading = false
        // A Retrofit failure is wrapped in RetrofitWrapperError. Any other failure becomes an
        // Error carrying its message and cause.
        liveData.value = Resource.error((throwable as? RetrofitException)?.let { RetrofitWrapperError(it) } ?: Error(throwable.message, throwable))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * A page shorter than PAGE_SIZE ends paging.
         */
        private const val PAGE_SIZE = 20
    }
}
