package co.valmera.app.ui.tutor.smsrecharge

import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

/**
 * Recharge amounts and unit counts are Long so they pass straight into the JSON body and the retry
 * Bundle.
 */
interface SmsRechargePresenter<V : MvpView> : MvpPresenter<V> {
    fun fetchSmsData()
    fun fetchLiveData()
    fun rechargeSms(paymentId: String, totalAmount: Long, smsUnits: Long)
    fun rechargeLive(paymentId: String, totalAmount: Long, credits: Long)
    /** Whether this user may recharge: the recharge screens are a tutor's. */
    fun isSignUpFlow(): Boolean
}
