/*
 * Gson-mapped assignment record that adds an optional deeplink, read from the "deeplink" key, to
 * the fields inherited from AssignmentBaseModel.
 */
package co.valmera.app.data.model.studentprofile.Assignment

import co.valmera.app.data.model.base.AssignmentBaseModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssignmentModel : AssignmentBaseModel() {

    @Expose
    @SerializedName("deeplink")
    var deeplink : DeeplinkModel? = null
}
