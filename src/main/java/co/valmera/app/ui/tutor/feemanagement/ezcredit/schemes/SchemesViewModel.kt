/*
 * Requests the EMI schemes with the stored access token over RxJava, running the call on the io
 * scheduler and handling the result on the ui scheduler. On success it posts the response's scheme
 * list to the schemes LiveData, and on failure it posts the error message to the error LiveData.
 * The subscription goes into the injected CompositeDisposable, so whoever owns that container can
 * cancel it.
 */
package co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.payments.ezcredit.EzCreditScheme
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class SchemesViewModel(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    private val schemesLiveData: MutableLiveData<ArrayList<EzCreditScheme>> = MutableLiveData()
    /**
     * The getter returns the mutable instance itself, so observers receive the MutableLiveData
     * type.
     */
    val schemes
        get() = schemesLiveData

    private val errorLiveData: MutableLiveData<String> = MutableLiveData()
    val error
        get() = errorLiveData


    fun fetchSchemes() {
        // Each call adds another subscription, and if requests overlap, the last one to finish
        // sets the value.
        compositeDisposable.add(
            dataManager
                .getEzCreditSchemes(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        schemesLiveData.value = response.emiSchemes?.schemes
                    },

                    {
                        // Throwable.message can be null, in which case the error LiveData holds
                        // null.
                        errorLiveData.value = it.message
                    }
                )
        )
    }
}
