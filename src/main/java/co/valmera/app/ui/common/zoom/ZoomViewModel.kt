/*
 * Sends a pasted meeting link to the backend and reports the result through two LiveData fields.
 * saveZoomUrl builds a JSON body and runs dataManager.updateZoomLink with the stored access token
 * off the main thread. It then posts either the response or the error message, and
 * ZoomWebViewActivity observes both fields.
 */
package co.valmera.app.ui.common.zoom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

class ZoomViewModel(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    val zoomResponseLiveData: MutableLiveData<BaseResponseModel> = MutableLiveData()
    val zoomErrorLiveData: MutableLiveData<String> = MutableLiveData()


    /**
     * Each call starts a separate request, so two quick saves send two requests and may post two
     * responses.
     */
    fun saveZoomUrl(zoomUrl: String) {
        compositeDisposable.add(
            dataManager.updateZoomLink(dataManager.accessToken, buildZoomRequest(zoomUrl))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    zoomResponseLiveData.postValue(it)
                }, {
                    zoomErrorLiveData.postValue((it as RetrofitException).errorMessage)
                })

        )
    }

    private fun buildZoomRequest(zoomUrl: String): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("zoomUrl",zoomUrl)
        return jsonObject
    }


    /**
     * Disposing cancels any pending request, so a response that arrives after the screen is gone
     * is never posted.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
        super.onCleared()
    }
}
