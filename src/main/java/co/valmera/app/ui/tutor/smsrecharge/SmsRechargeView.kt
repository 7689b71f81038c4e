/*
 * Declares the callbacks SmsRechargePresenterImpl uses to show SMS details or live-stream data and
 * to report a successful SMS or live recharge.
 */
package co.valmera.app.ui.tutor.smsrecharge

import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.sms.SmsDetailsModel
import co.valmera.app.ui.base.MvpView

interface SmsRechargeView : MvpView {

    fun showSmsDetails(smsData: SmsDetailsModel.SmsDetailsData?)
    fun showLiveData(liveData: LiveStreamResponseModel)
    fun showRechargeSmsSuccess()
    fun showRechargeLiveSuccess()

}
