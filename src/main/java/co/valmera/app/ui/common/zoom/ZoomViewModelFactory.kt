/*
 * Builds ZoomViewModel with the injected dependencies, so ViewModelProviders can create it and
 * keep it across configuration changes.
 */
package co.valmera.app.ui.common.zoom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.valmera.app.data.DataManager
import co.valmera.app.utils.rx.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable

class ZoomViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted: every request yields a new ZoomViewModel built from the same
     * three dependencies.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ZoomViewModel(dataManager, compositeDisposable, schedulerProvider) as T
    }

}
