/*
 * Models the reply to a lead-creation call: the base response fields plus a "data" payload that
 * Gson maps into LeadResponse.
 */
package co.valmera.app.data.model.payments.ezcredit

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateLeadResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: LeadResponse? = null

    /**
     * All fields default to null, so any JSON key that is missing leaves that value null.
     */
    data class LeadResponse(
        @Expose
        @SerializedName("lead_link")
        val lead_link: String? = null,
        @Expose
        @SerializedName("lead_number")
        val lead_number: String? = null,
        @Expose
        @SerializedName("loan_link")
        val loan_link: String? = null,
        @Expose
        @SerializedName("return_status")
        val return_status: ReturnStatus? = null
    )
}
