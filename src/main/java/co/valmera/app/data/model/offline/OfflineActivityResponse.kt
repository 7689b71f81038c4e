/*
 * Extends BaseResponseModel with the offline activities read from the JSON "data" key; the list
 * stays null if absent.
 */
package co.valmera.app.data.model.offline

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfflineActivityResponse : BaseResponseModel() {
    @Expose
    @SerializedName("data")
    var data: ArrayList<OfflineActivity>? = null

}
