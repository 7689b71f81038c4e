/*
 * Hands ViewModelProviders a SchemesViewModel built from the three dependencies given to this
 * factory.
 */
package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.data.DataManager
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class SchemesViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast to T is unchecked, so asking for any other class fails
     * only where the caller uses the result.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return SchemesViewModel(
            dataManager,
            compositeDisposable,
            schedulerProvider
        ) as T
    }
}
