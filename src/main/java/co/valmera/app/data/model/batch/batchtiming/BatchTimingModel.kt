/*
 * Gson response model for a batch's timing data: the "data" object holds the timing list, two
 * student counts that default to -1, and the attendance dates, all bound through @Expose and
 * @SerializedName.
 */
package co.valmera.app.data.model.batch.batchtiming

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.batch.overview.Timing
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchTimingModel : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: BatchTiming? = null

    inner class BatchTiming {

        /**
         * Filled from either a "subjects" or a "list" key, so both response shapes land in this
         * one field.
         */
        @Expose
        @SerializedName(value = "subjects", alternate = ["list"])
        var timings: ArrayList<Timing>? = null

        @Expose
        @SerializedName("totalStudentCount")
        var totalStudentCount: Int? = -1

        @Expose
        @SerializedName("totalStudentInBatch")
        var totalStudentInBatch: Int? = -1

        @Expose
        @SerializedName("attendanceDates")
        var selectedDates: ArrayList<String>? = null

    }
}
