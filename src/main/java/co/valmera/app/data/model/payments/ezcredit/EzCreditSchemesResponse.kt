/*
 * Wraps the scheme list: the JSON "data" object becomes EmiSchemes, and its "emiSchemes" array
 * fills schemes.
 */
package co.valmera.app.data.model.payments.ezcredit

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class EzCreditSchemesResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var emiSchemes: EmiSchemes? = null

    /**
     * Declared inner, so each instance belongs to an enclosing response.
     */
    inner class EmiSchemes {
        @Expose
        @SerializedName("emiSchemes")
        var schemes: ArrayList<EzCreditScheme> = ArrayList()
    }
}
