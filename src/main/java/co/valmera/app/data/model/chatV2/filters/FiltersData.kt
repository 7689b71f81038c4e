/*
 * Gson reads the response's data key into the nested Filters, whose batchData and courseData
 * sections each hold their entries under a list key.
 */
package co.valmera.app.data.model.chatV2.filters

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The recipients a chat message can be filtered by: batches and courses, each a list of
 * UserType entries.
 */
class FiltersData : BaseResponseModel() {

    /**
     * The empty defaults remain when a key is absent, so callers get empty lists instead of null.
     * appDownloads has no default and stays null.
     */
    @SerializedName("data")
    var data: Filters = Filters()

    class Filters {
        @SerializedName("batchData")
        var batchData: Section = Section()

        @SerializedName("courseData")
        var courseData: CourseSection = CourseSection()

        @SerializedName("appDownloads")
        var appDownloads: AppDownloads? = null
    }

    class Section {
        @SerializedName("list")
        var batchesList: ArrayList<UserType> = ArrayList()
    }

    class CourseSection {
        @SerializedName("list")
        var coursesList: ArrayList<UserType> = ArrayList()
    }
}
