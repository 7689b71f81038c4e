/*
 * Pairs an input and an output ResData record for one offline activity.
 */
package co.valmera.app.data.model.offline

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfflineActivity {

    @Expose
    @SerializedName("inputData")
    var inputData: ResData? = null

    /**
     * Mapped from the JSON key "contentDetail", not "outputData".
     */
    @Expose
    @SerializedName("contentDetail")
    var outputData: ResData? = null
}
