/*
 * Gson model for a permission prompt; keys missing from the JSON keep these defaults, forced with
 * show value 1.
 */
package co.valmera.app.data.model.common.acceptance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PermissionAcceptance {
    @SerializedName("isForced")
    @Expose
    var isForced = true

    @SerializedName("show")
    @Expose
    var toShow = 1

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Read from the JSON key checkboxText.
     */
    @SerializedName("checkboxText")
    @Expose
    var buttonText: String? = null
}
