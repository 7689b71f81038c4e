/*
 * Loads a batch's details and its tab-order settings on the io scheduler and delivers them to the
 * attached view on the ui scheduler. Each request shows loading first and hides it on success or
 * failure. On failure, the batch code goes into a Bundle tagged with an API constant. retryApiCall
 * uses that tag to repeat the same request. Subscriptions go into the shared CompositeDisposable.
 */
package co.valmera.app.ui.student.batchdetails

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchDetailsPresenterImpl<V : BatchDetailsView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchDetailsPresenterContract<V>{

    override fun isResourcesFeatureEnabled(): Boolean{
        val orgDetails:OrganizationDetails? = organizationDetails
        // Returns false when no organization details are available; otherwise ViewUtils.isEnabled
        // judges the flag.
        return orgDetails != null && (ViewUtils.isEnabled(orgDetails.isResourcesFeature))
    }

    /**
     * The errorCode chooses which request to repeat. An unknown code, null extras or a missing
     * batch code leads to no call.
     */
    override fun retryApiCall(extras: Bundle?, errorCode: String?) {
        if (errorCode==API_TAB_SETTINGS ) {
            extras?.getString(PARAM_BATCH_CODE)?.let { fetchTabSettings(it) }
        }
        if (errorCode==API_BATCH_DETAIL) {
            if(extras!=null && extras.containsKey(PARAM_BATCH_CODE)){
                extras.getString(PARAM_BATCH_CODE)?.let { fetchBatchDetails(it) }
            }
        }
    }

    override fun fetchBatchDetails(batchCode: String) {
        getView().showLoading()
        // A selectedId of -1 means nothing is selected, so it is sent as null.
        compositeDisposable.add(dataManager.getBatchDetails(dataManager.accessToken,batchCode, if(dataManager.selectedId == -1) null else dataManager.selectedId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ batchList ->
                if (!isViewAttached) {
                    return@subscribe
                }
                getView().hideLoading()
                // When data is null, loading is hidden but nothing is shown.
                if (batchList.data !=null && batchList != null) {
                    batchList.data?.let { batchDetails -> getView().showBatchDetails(batchDetails) }
                }
            }
            ) { throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                getView().hideLoading()
                // The bundle carries the batch code so that retryApiCall can repeat this exact
                // request.
                val bundle = Bundle()
                bundle.putString(PARAM_BATCH_CODE, batchCode)
                handleApiError(throwable as RetrofitException?,bundle, API_BATCH_DETAIL)
            })
    }

    override fun fetchTabSettings(batchCode: String){
        getView().showLoading()
        compositeDisposable.add(dataManager.getBatchTabsOrderSettings(dataManager.accessToken,batchCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ tabSettings ->
                if (!isViewAttached) {
                    return@subscribe
                }
                getView().hideLoading()
                // Null settings only hide the loader.
                if (tabSettings != null) {
                    getView().showTabSettings(tabSettings)
                }
            }
            ) { throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                getView().hideLoading()
                val bundle = Bundle()
                bundle.putString(PARAM_BATCH_CODE, batchCode)
                handleApiError(throwable as RetrofitException?,bundle, API_TAB_SETTINGS)
            })
    }

    companion object {
        /**
         * These keys link the error bundles with retryApiCall; changing one requires matching both
         * sides.
         */
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val API_BATCH_DETAIL = "API_BATCH_DETAIL"
        const val API_TAB_SETTINGS = "API_TAB_SETTINGS"
    }

}
