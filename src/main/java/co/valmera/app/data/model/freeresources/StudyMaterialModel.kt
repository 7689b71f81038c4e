/*
 * Holds one study-material entry that Gson reads from JSON: batch id, name, creator name and
 * material URL.
 */
package co.valmera.app.data.model.freeresources

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StudyMaterialModel {

    /**
     * Starts at -1, and the strings below start empty, so a key missing from the JSON leaves these
     * values.
     */
    @SerializedName("batchId")
    @Expose
    var batchId: Int = -1

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("createdByName")
    @Expose
    var createdByName: String = ""

    @SerializedName("batchStudyMaterialUrl")
    @Expose
    var batchStudyMaterialUrl: String = ""

}
