/*
 * Wraps a response whose "data" JSON object Gson maps into StudentTestStatsv2, on top of
 * BaseResponseModel.
 */
package co.valmera.app.data.model.tests.student

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StudentTestStatsModelv2 : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var studentTestStats: StudentTestStatsv2? = null
}
