/*
 * Gson response model whose "data" object carries SMS balance and cost figures. Numeric fields
 * keep their defaults when keys are absent.
 */
package co.valmera.app.data.model.sms

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SmsDetailsModel : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var smsDetailsData:SmsDetailsData? = null

    class SmsDetailsData{

        @Expose
        @SerializedName("minimumSMS")
        var minimumSMS:Long=0

        @Expose
        @SerializedName("smsLeft")
        var smsLeft:Long =0

        @Expose
        @SerializedName("perSMSCost")
        var perSmsCost:Int=-1

        /**
         * A key that is absent leaves -1, while an explicit JSON null sets null. Callers must
         * handle both cases.
         */
        @Expose
        @SerializedName("tax")
        var tax:Float?= -1f

        @Expose
        @SerializedName("text")
        var text:String?=""

    }
}
