/*
 * Wraps a course list reply whose data holds the courses, a total count and a category header.
 */
package co.valmera.app.data.model.videostore.course

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.SerializedName

data class CourseListModel(

        @SerializedName("data")
        var courseList: CourseList) : BaseResponseModel() {

    /**
     * courses has no default, so no no-arg constructor exists and Gson skips the Kotlin defaults;
     * a missing totalCount still reads 0.
     */
    data class CourseList(
            @SerializedName("courses")
            var courses: ArrayList<CourseBaseModel>?,

            @SerializedName("totalCount")
            var totalCount: Int = 0,

            @SerializedName("categoryIdHeader")
            var categoryIdHeader: String? = null
    )
}
