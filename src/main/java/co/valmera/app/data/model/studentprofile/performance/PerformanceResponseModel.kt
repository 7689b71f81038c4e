/*
 * Gson target for a performance response whose data.responseData array becomes a list of
 * StudentBatchTest entries; both classes override toString to print their contents.
 */
package co.valmera.app.data.model.studentprofile.performance

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.student.dashboard.StudentBatchTest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PerformanceResponseModel(
    @SerializedName("data")
    @Expose
    var data: Response) : BaseResponseModel() {

    override fun toString(): String {
        return "TabsResponseModel(data=$data)"
    }

    /**
     * The Kotlin name performanceData differs from the JSON key responseData, which the
     * SerializedName annotation bridges.
     */
    class Response(@Expose
                   @SerializedName("responseData")
                   var performanceData: ArrayList<StudentBatchTest>) {
        override fun toString(): String {
            return "TabsResponse(responseData=$performanceData)"
        }
    }

}
