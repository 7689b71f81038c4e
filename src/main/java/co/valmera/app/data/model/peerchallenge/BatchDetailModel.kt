/*
 * Gson-mapped pair of batch identifiers; each stays -1 when its JSON key is missing.
 */
package co.valmera.app.data.model.peerchallenge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchDetailModel {

    @Expose
    @SerializedName("batchId")
    var batchId: Int = -1

    @Expose
    @SerializedName("batchTestId")
    var batchTestId: Int = -1
}
