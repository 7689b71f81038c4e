/*
 * Gson response model for a batch listing. "data" holds the batch entries plus the total and
 * archived batch counts, and each entry carries its id, code, name, description label, owner name
 * and image, and student counts.
 */
package co.valmera.app.data.model.batchV2

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.StudentBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchesListingModel : BaseResponseModel() {


    /**
     * The JSON key "data" maps to totalBatches, and the key "totalBatches" inside it maps to
     * batchList.
     */
    @Expose
    @SerializedName("data")
    var totalBatches: TotalBatchesNew? = null


    class TotalBatchesNew {
        @Expose
        @SerializedName("totalBatches")
        var batchList: ArrayList<BatchNew>? = null

        @Expose
        @SerializedName("batchesCount")
        var totalBatchesCount: Int? = 0

        @Expose
        @SerializedName("archivedBatchesCount")
        var archivedBatchesCount: Int? = 0

    }

    class BatchNew {
        /**
         * The two student counts stay null when the keys are absent, unlike the other entry
         * fields, which default to -1 or empty text.
         */
        @Expose
        @SerializedName("currentStudentsCount")
        var currentStudentsCount: Int? = null

        @Expose
        @SerializedName("requestedStudentsCount")
        var requestedStudentsCount: Int? = null

        @Expose
        @SerializedName("students")
        var students: ArrayList<StudentBaseModel>? = null

        @Expose
        @SerializedName("batchId")
        var batchId: Int = -1

        @Expose
        @SerializedName("batchCode")
        var batchCode: String = ""

        @Expose
        @SerializedName("name")
        var name: String = ""

        @Expose
        @SerializedName("lblDescription")
        var labelDesc: String = ""

        @Expose
        @SerializedName("ownerImgUrl")
        var tutorImageUrl: String = ""

        @Expose
        @SerializedName("ownerName")
        var ownerName: String = ""
    }
}
