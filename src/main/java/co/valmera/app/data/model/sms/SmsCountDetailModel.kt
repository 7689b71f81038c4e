/*
 * Gson model for the details of an SMS length check. Counts default to -1 and showInfoMessage
 * defaults to the TriState NO value whenever a key is missing.
 */
package co.valmera.app.data.model.sms

import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SmsCountDetailModel {

    @SerializedName("appendedText")
    var appendedText: String? = null

    @SerializedName("finalMessage")
    var finalMessage: String? = null

    @SerializedName("infoMessage")
    var infoMessage: String? = null

    @SerializedName("smsInfoMessages")
    var infoMessageList: ArrayList<String>? = null

    /**
     * The JSON key is "SMSlength", with this exact capitalisation.
     */
    @SerializedName("SMSlength")
    var smsLength = -1

    @SerializedName("smsPercentage")
    var smsPercentage = -1

    @SerializedName("showInfoMessage")
    var showInfoMessage = AppHelper.TriState.NO.value
}
