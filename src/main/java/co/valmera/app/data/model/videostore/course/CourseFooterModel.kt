/*
 * Describes a course section footer: a heading, a view-all link with its own deeplink and text,
 * and a limit. It also holds an unannotated course list and a loaded flag.
 */
package co.valmera.app.data.model.videostore.course

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseFooterModel {

    @Expose
    @SerializedName("viewAll")
    var viewAll: ViewAll? = null

    @Expose
    @SerializedName("text")
    var title: String? = ""

    /**
     * -1 stands for a limitingFactor the reply did not send.
     */
    @Expose
    @SerializedName("limitingFactor")
    var limitingFactor: Int = -1

    @Expose
    @SerializedName("url")
    var url: String? = ""

    /**
     * Starts empty and false, so until something fills them the footer has no courses and reports
     * itself not loaded.
     */
    var list: ArrayList<CourseBaseModel> = ArrayList()

    var isListLoaded: Boolean = false

    /**
     * Nested class holds no reference to the outer footer, so Gson builds it through its constructor.
     */
    class ViewAll {
        @Expose
        @SerializedName("deeplink")
        var deeplink: DeeplinkModel? = null

        @Expose
        @SerializedName("text")
        var text: String = ""
    }
}
