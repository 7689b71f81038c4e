/*
 * Base fields that other batch models can extend, since the class is open. Gson sets them, leaving
 * batchId 0 and the strings null when a key is absent.
 */
package co.valmera.app.data.model.videostore.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What every online batch (a course's batch) has: its id, code and name.
 */
open class OnlineBatchBaseModel {
    @Expose
    @SerializedName("batchId")
    var batchId: Int = 0

    @Expose
    @SerializedName("batchCode")
    var batchCode: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null
}
