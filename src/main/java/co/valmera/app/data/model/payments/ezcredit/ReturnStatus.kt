/*
 * Carries the status text nested in a created lead's return_status object.
 */
package co.valmera.app.data.model.payments.ezcredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReturnStatus(
    @Expose
    @SerializedName("status")
    val status: String? = null
)
