/*
 * Gson response model that carries three counts under "data": online tests, offline tests and
 * assignments, each defaulting to 0.
 */
package co.valmera.app.data.model.batchV2

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ArchiveBatchesResponse : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: ArchiveData? = null


    /**
     * This is an inner class, so each instance is tied to an enclosing ArchiveBatchesResponse.
     */
    inner class ArchiveData {
        @Expose
        @SerializedName("onlineTestCount")
        var onlineTestCount : Int? = 0

        @Expose
        @SerializedName("offlineTestCount")
        var offlineTestCount : Int? = 0

        @Expose
        @SerializedName("assignmentCount")
        var assignmentCount : Int? = 0

    }
}
