/*
 * Envelope for the courses-tab response; the CourseModel list is reached through
 * data.responseData.
 */
package co.valmera.app.data.model.studentprofile.course

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoursesTabResponse(@Expose
@SerializedName("data")
var data: Data? = null) : BaseResponseModel() {

    data class Data(@Expose
    @SerializedName("responseData")
    var responseData: ResponseData? = null) {

        /**
         * A missing "coursesData" key leaves an empty list rather than null; totalCount is kept
         * apart from the list size.
         */
        data class ResponseData(@Expose
        @SerializedName("coursesData")
        var courses: ArrayList<CourseModel> = arrayListOf(),
                                @Expose
                                @SerializedName("totalCount")
                                var totalCount: Int = 0)
    }
}
