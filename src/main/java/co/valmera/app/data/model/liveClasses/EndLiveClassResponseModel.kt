/*
 * Reply to ending a live class; its "data" object gives connection and duration totals as strings,
 * plus an optional dialog model.
 */
package co.valmera.app.data.model.liveClasses

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.util.customDialog.CustomDialogModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EndLiveClassResponseModel : BaseResponseModel() {

    @SerializedName("data")
    var data: EndLiveClassResponse? = null

    /**
     * Nested rather than inner, so it needs no outer instance; its fields are val, so app code can
     * read them but never reassign them.
     */
    class EndLiveClassResponse {

        @Expose
        @SerializedName("totalConnection")
        val totalConnection: String? = null

        @Expose
        @SerializedName("totalDuration")
        val totalDuration: String? = null

        @Expose
        @SerializedName("showFirstActivityCard")
        val showFirstActivityCard: CustomDialogModel? = null
    }
}
