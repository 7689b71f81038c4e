/*
 * Loads the organization's posters and exposes them as a Resource stream. fetchPosters posts a
 * loading state, runs the DataManager request on the io scheduler, and posts success or error on
 * the ui scheduler. Error reporting goes through the BaseViewModel that BaseView is delegated to.
 * Each subscription is added to the injected CompositeDisposable.
 */
package co.valmera.app.ui.tutor.grow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PostersViewModel @Inject constructor(private val dataManager: DataManager,
                                           private val compositeDisposable: CompositeDisposable,
                                           private val schedulerProvider: SchedulerProvider,
                                           val base: BaseViewModel) : ViewModel(), BaseView by base {

    /**
     * Kept private so only this class writes to it; observers get the read-only posters view.
     */
    private val postersLiveData = MutableLiveData<Resource<ArrayList<PosterItemModel>>>()
    val posters: LiveData<Resource<ArrayList<PosterItemModel>>>
        get() = postersLiveData

    fun fetchPosters() {
        // Set synchronously with setValue, so fetchPosters must be called on the main thread.
        postersLiveData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.fetchPosters(dataManager.getOrganizationId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A non-null response gives success even when its data is null, so observers
                    // may receive a null list.
                    if (it != null) {
                        postersLiveData.value = Resource.success(it.data)
                    } else {
                        postersLiveData.value = Resource.error(Error("Error Occurred"))
                    }
                }, {
                    // Observers get the error state first; handleError then reports it under the
                    // API_POSTER_LIST tag.
                    postersLiveData.value = Resource.error(null)
                    handleError(it as RetrofitException, null, "API_POSTER_LIST")
                })
        )
    }

}
