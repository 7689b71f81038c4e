/*
 * Extends the shared course fields with per-batch detail, where each batch adds a tutor and a
 * block of resource counts. GetCourseDetailModel reaches it through its data.course path.
 */
package co.valmera.app.data.model.videostore.course

import co.valmera.app.data.model.base.TutorBaseModel
import co.valmera.app.data.model.videostore.base.OnlineBatchBaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseDetailModel : CourseBaseModel() {

    /**
     * Stays null, not empty, when the reply has no batches key.
     */
    @Expose
    @SerializedName("batches")
    var batches: ArrayList<CourseDetailBatchModel>? = null

    class CourseDetailBatchModel : OnlineBatchBaseModel() {

        @Expose
        @SerializedName("resources")
        var resources: CourseDetailResourceModel? = null

        @Expose
        @SerializedName("tutor")
        var tutor: TutorBaseModel? = null
    }

    /**
     * Counts of files, tests and videos in a batch, each 0 when its key is absent.
     */
    class CourseDetailResourceModel {

        @Expose
        @SerializedName("files")
        var files: Int = 0

        @Expose
        @SerializedName("tests")
        var tests: Int = 0

        @Expose
        @SerializedName("videos")
        var videos: Int = 0
    }
}
