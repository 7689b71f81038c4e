/*
 * Unwraps a course detail reply: data.course becomes a CourseDetailModel, and either level stays
 * null when its key is missing.
 */
package co.valmera.app.data.model.videostore.course

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCourseDetailModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var courseData: CourseData? = null

    class CourseData {
        @SerializedName("course")
        @Expose
        var courseDetailModel: CourseDetailModel? = null
    }
}
