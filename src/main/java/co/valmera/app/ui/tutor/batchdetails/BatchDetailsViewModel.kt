/*
 * Loads batch details, the batch tab order and a survey hash for a batch screen. Each result is
 * published as a Resource state (loading, then success or error) through read-only LiveData that
 * wraps a private MutableLiveData. Requests run on the io scheduler, deliver on the ui scheduler,
 * and are held in the injected CompositeDisposable. Error handling, input validation and
 * organization data come from the BaseView members delegated to baseDelegate.
 */
package co.valmera.app.ui.tutor.batchdetails

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.days.Day
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BaseView
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.Resource
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchDetailsViewModel @Inject constructor(val dataManager: DataManager,
                                                private val compositeDisposable: CompositeDisposable,
                                                private val schedulerProvider: SchedulerProvider,
                                                val baseDelegate: BaseViewModel
) : ViewModel(), BaseView by baseDelegate {

    private val batchListData = MutableLiveData<Resource<BatchList>>()
    private val tabsOrderData = MutableLiveData<Resource<BatchTabsOrderSettings>>()
    private val surveyHashData = MutableLiveData<Resource<String>>()

    val batchListLiveData : LiveData<Resource<BatchList>>
        get() = batchListData

    val tabsOrderLiveData : LiveData<Resource<BatchTabsOrderSettings>>
        get() = tabsOrderData

    val surveyHashLiveData : LiveData<Resource<String>>
        get() = surveyHashData

    fun fetchBatchDetails(batchCode : String?){
        // A null or empty code publishes an error right away, with no loading state and no
        // request.
        if(batchCode == null || batchCode.isEmpty()){
            batchListData.value = Resource.error(Error(ERROR_OCCURED))
            return
        }

        batchListData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchDetails(dataManager.accessToken,batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if(response.data != null){
                    batchListData.value = Resource.success(response.data)
                }else{
                    batchListData.value = Resource.error(Error(ERROR_OCCURED))
                }
            }, { throwable ->
                batchListData.value = Resource.error(null)
                // A transport failure publishes an error carrying a null Error, while a response
                // with no data gets the ERROR_OCCURED message; the batch code goes under
                // EXTRA_BATCH_CODE for handleError.
                val bundle = Bundle()
                bundle.putString(EXTRA_BATCH_CODE, batchCode)
                handleError(throwable as RetrofitException, bundle, API_BATCH_DETAIL)
            })
        )
    }

    /**
     * Builds one Timing per selected day, in list order, from its number and start and end times.
     * For example, with Mon unselected and Wed and Fri selected, the result has two entries, Wed
     * then Fri. If Day.getSelectedDaysCount reports zero, the loop is skipped and the list is
     * empty.
     */
    fun buildTimingsFromDays(selectedDays: java.util.ArrayList<Day>): java.util.ArrayList<Timing> {
        val timings = java.util.ArrayList<Timing>()
        if (Day.getSelectedDaysCount(selectedDays) > 0) {
            for (day in selectedDays) {
                if (day.isSelected) {
                    timings.add(Timing(day.dayNumber, day.dayStartTime, day.dayEndTime))
                }
            }
        }
        return timings
    }

    fun isTutorId(tutorId: Int?): Boolean{
        // Compares the nullable id with == against the stored tutor id, so a null argument is
        // compared rather than thrown on.
        return tutorId == dataManager.tutorId && tutorId == dataManager.tutorId
    }

    fun isValidBatchCode(batchCode: String?) = baseDelegate.isValidInput(batchCode)

    fun isResourcesEnabled() : Boolean{
        // With no organization details the feature counts as off; otherwise it is on only when
        // isResourcesFeature equals TriState.YES.value.
        val organizationDetails = organizationDetails ?: return false
        return organizationDetails.isResourcesFeature == AppHelper.TriState.YES.value
    }

    fun fetchBatchTabs(batchCode : String?){
        if(batchCode == null || batchCode.isEmpty()){
            tabsOrderData.value = Resource.error(Error(ERROR_OCCURED))
            return
        }

        tabsOrderData.value = Resource.loading()
        compositeDisposable.add(dataManager.getBatchTabs(dataManager.accessToken,batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if(response != null){
                    // The whole response object is published; unlike batch details, it has no data
                    // field to unwrap.
                    tabsOrderData.value = Resource.success(response)
                }else{
                    tabsOrderData.value = Resource.error(Error(ERROR_OCCURED))
                }
            }, { throwable ->
                tabsOrderData.value = Resource.error(null)
                val bundle = Bundle()
                // The code is stored under BATCH_TABS but reported with the same API_BATCH_DETAIL
                // tag as fetchBatchDetails.
                bundle.putString(BATCH_TABS, batchCode)
                handleError(throwable as RetrofitException, bundle, API_BATCH_DETAIL)
            })
        )
    }

    fun fetchSurveyHash(analyticsKey: String?) {
        // A null or empty key returns without publishing anything, not even an error.
        if (analyticsKey.isNullOrEmpty()) return
        surveyHashData.value = Resource.loading()
        // Sends the possibly null organization code and the fixed string "BATCH" along with the
        // key.
        compositeDisposable.add(dataManager.getSurveyHash(dataManager.accessToken, organizationInfo?.orgCode,
            "BATCH", analyticsKey)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (it.data != null) {
                    try {
                        // A positive type opens the survey through a deeplink; type 0 hands the hash to the view
                        if (ValmeraApplication.context != null) {
                            // A positive type acts only while the app-wide isSurveyMonkeyPending
                            // flag is set, and clears it, so later positive responses return
                            // without routing.
                            if (it.data!!.type > 0) {
                                if (!ValmeraApplication.isSurveyMonkeyPending) {
                                    return@subscribe
                                } else {
                                    ValmeraApplication.isSurveyMonkeyPending = false
                                }
                                // For type 1, the deeplink is skipped when its hash equals the one
                                // saved under key 2, so the same link is not opened twice;
                                // otherwise the hash is saved first, then routed.
                                if (it.data!!.type == 1) {
                                    val mGcHash = dataManager.getDeeplinkHash(2)
                                    if (mGcHash == it.data!!.deeplinkHash) {
                                        return@subscribe
                                    }
                                }
                                dataManager.saveDeeplinkHash(it.data!!.deeplinkHash, 2)
                                DeeplinkRouter.performDeeplinkAction(ValmeraApplication.context, it.data!!.deeplink, dataManager.deeplinkBatchId)
                                return@subscribe
                            }
                        }
                        // Reached when the type is zero or negative, or when there is no
                        // application context; only type 0 publishes the hash.
                        if (it.data!!.type == 0) {
                           surveyHashData.value = Resource.success(it.data!!.surveyHash)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },{
                // No bundle is passed, and surveyHashData is not updated on failure.
                handleError(it as RetrofitException, null, API_BATCH_DETAIL)
            }))
    }

    companion object {
        private const val ERROR_OCCURED = "Error Occurred"
        private const val EXTRA_BATCH_CODE = "EXTRA_BATCH_CODE"
        private const val BATCH_TABS = "BATCH_TABS"
        private const val API_BATCH_DETAIL = "API_BATCH_DETAIL"
    }

}
