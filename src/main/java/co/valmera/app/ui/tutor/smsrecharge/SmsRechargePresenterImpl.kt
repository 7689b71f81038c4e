/*
 * Loads SMS details and live-stream data and submits SMS and live credit recharges, each as an Rx
 * call that runs on the io scheduler and delivers on the ui scheduler. Each call shows loading
 * first, adds its subscription to the shared compositeDisposable, and on either outcome returns
 * early if the view has detached before hiding loading. Failures go to handleApiError with a tag
 * and, for recharges, a Bundle of the call's arguments. retryApiCall maps that tag back to the
 * same method and rebuilds the arguments from the Bundle.
 */
package co.valmera.app.ui.tutor.smsrecharge

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SmsRechargePresenterImpl<V : SmsRechargeView> @Inject internal constructor(dataManager: DataManager,
                                                                                 schedulerProvider: SchedulerProvider,
                                                                                 compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SmsRechargePresenter<V> {

    override fun fetchSmsData() {
        view.showLoading()
        // The access token is read from dataManager at call time, so a retry sends whatever token
        // is current then.
        compositeDisposable.add(dataManager.getSmsDetails(dataManager.accessToken)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    view.showSmsDetails(response.smsDetailsData)
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    // No Bundle is passed because a retry of this tag calls fetchSmsData, which
                    // takes no arguments.
                    handleApiError(throwable as RetrofitException, null, API_GET_SMS_DATA)
                }))
    }

    override fun fetchLiveData() {
        view.showLoading()
        compositeDisposable.add(dataManager.getLiveStreamData(dataManager.accessToken)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    // Unlike the SMS call, which passes only smsDetailsData, the whole response
                    // goes to the view here.
                    view.showLiveData(response)
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    handleApiError(throwable as RetrofitException, null, API_GET_LIVE_DATA)
                }))

    }

    override fun rechargeSms(paymentId: String, totalAmount: Long, smsUnits: Long) {
        view.showLoading()
        // The body comes from buildSmsRechargeBody, e.g. ("p1", 500, 100) gives
        // {"paymentId":"p1","totalAmount":500,"rechargedSMS":100}.
        compositeDisposable.add(dataManager.rechargeSms(dataManager.accessToken, buildSmsRechargeBody(paymentId, totalAmount, smsUnits))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    // The success handler takes no response value; only the call's completion is
                    // reported.
                    view.showRechargeSmsSuccess()
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()

                    // The Bundle carries this call's arguments so retryApiCall can repeat the same
                    // recharge; its keys must match the ones read there.
                    val extras = Bundle()
                    extras.putString(PARAM_PAYMENT_ID, paymentId)
                    extras.putLong(PARAM_AMOUNT, totalAmount)
                    extras.putLong(PARAM_SMS_UNITS, smsUnits)

                    handleApiError(throwable as RetrofitException, extras, API_RECHARGE_SMS)
                })
        )
    }

    override fun rechargeLive(paymentId: String, totalAmount: Long, credits: Long) {
        view.showLoading()
        compositeDisposable.add(dataManager.rechargeLive(dataManager.accessToken, buildLiveRechargeBody(paymentId, totalAmount, credits))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    view.showRechargeLiveSuccess()
                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideLoading()
                    val extras = Bundle()
                    extras.putString(PARAM_PAYMENT_ID, paymentId)
                    extras.putLong(PARAM_AMOUNT, totalAmount)
                    // Credits go under PARAM_SMS_UNITS, the same key retryApiCall reads for
                    // API_RECHARGE_LIVE, so both sides must change together.
                    extras.putLong(PARAM_SMS_UNITS, credits)

                    handleApiError(throwable as RetrofitException, extras, API_RECHARGE_LIVE)
                })
        )
    }

    /**
     * Builds the SMS recharge JSON body; the units are sent under the name "rechargedSMS", not
     * "smsUnits".
     */
    private fun buildSmsRechargeBody(paymentId: String, totalAmount: Long, rechargedSms: Long): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("paymentId", paymentId)
        jsonObject.addProperty("totalAmount", totalAmount)
        jsonObject.addProperty("rechargedSMS", rechargedSms)

        return jsonObject
    }

    /**
     * Same shape as the SMS body, but the units are sent under "credits".
     */
    private fun buildLiveRechargeBody(paymentId: String, totalAmount: Long, credits: Long): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("paymentId", paymentId)
        jsonObject.addProperty("totalAmount", totalAmount)
        jsonObject.addProperty("credits", credits)

        return jsonObject
    }

    /**
     * Re-runs the call named by the tag from handleApiError; a null or unknown tag does nothing.
     * Recharge tags need a non-null bundle with PARAM_PAYMENT_ID, or the !! throws; a missing long
     * key reads as 0.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_GET_SMS_DATA -> fetchSmsData()
            API_GET_LIVE_DATA -> fetchLiveData()
            API_RECHARGE_SMS -> {
                val extras = bundle!!
                val paymentId = extras.getString(PARAM_PAYMENT_ID)!!
                val amount = extras.getLong(PARAM_AMOUNT)
                val smsUnits = extras.getLong(PARAM_SMS_UNITS)

                rechargeSms(paymentId, amount, smsUnits)
            }

            API_RECHARGE_LIVE -> {
                val extras = bundle!!
                val paymentId = extras.getString(PARAM_PAYMENT_ID)!!
                val amount = extras.getLong(PARAM_AMOUNT)
                val credits = extras.getLong(PARAM_SMS_UNITS)

                rechargeLive(paymentId, amount, credits)
            }
        }
    }

    /**
     * The four API_ values are handleApiError tags matched in retryApiCall; the PARAM_ values are
     * Bundle keys for recharge arguments.
     */
    companion object {
        const val API_GET_SMS_DATA = "API_GET_SMS_DATA"
        const val API_GET_LIVE_DATA = "API_GET_LIVE_DATA"
        const val API_RECHARGE_SMS = "API_RECHARGE_SMS"
        const val API_RECHARGE_LIVE = "API_RECHARGE_LIVE"
        const val PARAM_PAYMENT_ID = "PARAM_PAYMENT_ID"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val PARAM_SMS_UNITS = "PARAM_SMS_UNITS"
    }
}
