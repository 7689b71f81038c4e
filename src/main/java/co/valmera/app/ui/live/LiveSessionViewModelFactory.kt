/*
 * Builds LiveSessionViewModel instances for ViewModelProvider from the data manager, disposable
 * container and schedulers it holds.
 */
package co.valmera.app.ui.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.data.DataManager
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

@Suppress("UNCHECKED_CAST")
class LiveSessionViewModelFactory(private val dataManager: DataManager,
                                  private val compositeDisposable: CompositeDisposable,
                                  private val schedulerProvider: SchedulerProvider)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored, so any requested class gets a LiveSessionViewModel, and every
        // instance shares the one compositeDisposable.
        return LiveSessionViewModel(dataManager, compositeDisposable, schedulerProvider) as T
    }
}
