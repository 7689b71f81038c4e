/*
 * Maps one piece of course content from JSON with Gson, covering identity, display labels, lock
 * and ownership flags, video limits and usage, test attempts and marks, and counts of nested
 * resources. Many Kotlin names differ from their JSON keys, and @SerializedName holds that
 * mapping, so a property can be renamed without breaking parsing as long as its annotation stays.
 * The class and its nested resource class implement Serializable for Java serialization.
 */
package co.valmera.app.data.model.videostore.content

import co.valmera.app.data.model.videostore.course.Label
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentBaseModel : Serializable {

    @SerializedName("id")
    var id: Int = -1

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * Filled from "contentType", not "type".
     */
    @SerializedName("contentType")
    var type: Int = -1

    @SerializedName("cmsAccessToken")
    var cmsAccessToken: String? = null

    /**
     * Gson accepts either "emblem" or "emblem1" here; if both appear, the one read last wins.
     */
    @SerializedName("emblem", alternate = ["emblem1"])
    var emblem: Label? = null

    @SerializedName("emblem2")
    var emblem2: Label? = null

    @SerializedName("emblem3")
    var emblem3: Label? = null

    @SerializedName("tag")
    var tag: Label? = null

    @SerializedName("watermarkUrl")
    var watermarkUrl: String? = null

    @SerializedName("createdAt")
    var createdAt: String? = null

    @SerializedName("isOwn")
    var isOwn: Int = -1

    @SerializedName("isPreview")
    var isPreview: Int = -1

    /**
     * Defaults to AppHelper.TriState.YES.value, so it stays YES unless the JSON supplies
     * "isLocked".
     */
    @SerializedName("isLocked")
    var locked: Int = AppHelper.TriState.YES.value

    @SerializedName("thumbnailUrl")
    var thumbnailUrl: String? = null

    @SerializedName("orderData")
    var orderData: Int = -1

    @SerializedName("courseId")
    var courseId: Int = -1

    @SerializedName("actionType")
    var actionType: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("scheduledMessage")
    var scheduledMessage: String? = null

    @SerializedName("isDeletable")
    var isDeletable: Int = -1

    @SerializedName("isEditable")
    var isEditable: Int = -1

    /**
     * Length as a number of milliseconds, beside the String duration; it stays -1 when the key is
     * absent.
     */
    @SerializedName("durationInMiliSecond")
    var durationInMiliSecond: Long = -1

    @SerializedName("duration")
    var duration: String? = null

    /**
     * The four video limit fields are nullable and start at -1, so an absent key leaves -1, while
     * an explicit JSON null sets them to null.
     */
    @SerializedName("videoCountAvailable")
    var videoCountAvailable: Int? = -1

    @SerializedName("videoMaxCount")
    var videoMaxCount: Int? = -1

    @SerializedName("videoDurationAvailable")
    var videoDurationAvailable: Long? = -1

    @SerializedName("videoMaxDuration")
    var videoMaxDuration: Long? = -1

    @SerializedName("isSamplingEnabled")
    var isSamplingEnabled: Int = -1

    @SerializedName("samplingDuration")
    var samplingDuration: Long = -1

    /**
     * Read from "isNative"; it keeps the TriState NO value when that key is absent.
     */
    @SerializedName("isNative")
    var isTestNative: Int = AppHelper.TriState.NO.value

    @SerializedName("testId")
    var testId: String? = null

    @SerializedName("numberOfAttemptsRemaining")
    var numberOfAttemptsRemaining: Int = 0

    @SerializedName("maxMarks")
    var maxMarks: Float? = null

    @SerializedName("scoredMarks")
    var scoredMarks: Float? = null

    /**
     * Keys are case-sensitive: this takes "URL", while url above takes "url".
     */
    @SerializedName("URL")
    var testUrl: String? = null

    @SerializedName("totalAttempts")
    var totalAttempts: Int = 0

    @SerializedName("videoCountColor")
    var videoCountColor: String? = null

    @SerializedName("videoCountKey")
    var videoCountKey: String? = null

    @SerializedName("videoDurationColor")
    var videoDurationColor: String? = null

    @SerializedName("videoDurationKey")
    var videoDurationKey: String? = null

    @SerializedName("lastSeek")
    var lastSeek: Long? = null

    @SerializedName("vidKey")
    var vidKey: String? = null

    @SerializedName("videoType")
    var videoType: String? = null

    @SerializedName("isLockedForStudent")
    var isLockedForStudent: Int = -1

    /**
     * With no annotation, Gson matches this property by its field name, "status".
     */
    var status: Int? = -1

    @SerializedName("isDownloadable")
    var isDownloadable: Int? = 0

    /**
     * Filled from the "resources" object.
     */
    @SerializedName("resources")
    var contentFolderResourceModel: ContentFolderResourceModel? = null

    @SerializedName("thresholdText")
    var thresholdText: String? = null

    @SerializedName("thresholdColor")
    var thresholdColor: String? = null

    @SerializedName("isAgora")
    var isAgora: Int? = -1

    @SerializedName("format")
    var format: String? = null

    /**
     * Implements Serializable because it is a field of ContentBaseModel; a non-serializable value
     * in that field would make Java serialization of the parent fail.
     */
    class ContentFolderResourceModel : Serializable {
        @Expose
        @SerializedName("videos")
        var videos: Int = 0

        @Expose
        @SerializedName("files")
        var files: Int = 0

        @Expose
        @SerializedName("tests")
        var tests: Int = 0
    }
}
