/*
 * Maps a course-updates reply whose data object carries metadata and a list of changed contents.
 * Gson reaches resource info through metadata.resources and reads each update as a
 * ContentBaseModel.
 */
package co.valmera.app.data.model.videostore.contentupdates

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.videostore.content.ContentBaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCourseUpdatesModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var courseUpdateBaseModel: CourseUpdateBaseModel? = null

    class CourseUpdateBaseModel {
        @SerializedName("metadata")
        @Expose
        var metaData: MetaDataModel? = null

        @SerializedName("contentUpdates")
        @Expose
        var contentUpdates: ArrayList<ContentBaseModel> = ArrayList()

        class MetaDataModel {
            @SerializedName("resources")
            @Expose
            var resources: ContentBaseModel.ContentFolderResourceModel? = null

            @SerializedName("lastModified")
            @Expose
            var lastModified: String? = ""
        }
    }
}
