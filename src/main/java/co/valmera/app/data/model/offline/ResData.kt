/*
 * Holds one content activity record for Gson: course, content ID and type, duration and maximum,
 * view counts, last seek, URL and activity type, which defaults to "view".
 */
package co.valmera.app.data.model.offline

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to -1 and strings to empty; only maxDuration lacks a default, so every
 * Kotlin caller must pass it.
 */
class ResData(
        @Expose
        @SerializedName("courseId")
        var courseId: Int? = -1,

        @Expose
        @SerializedName("contentId")
        var contentId: String? = "",

        @Expose
        @SerializedName("contentType")
        var contentType: Int? = -1,

        @Expose
        @SerializedName("duration")
        var duration: Long? = -1,

        @Expose
        @SerializedName("maxDuration")
        var maxDuration: Long?,

        @Expose
        @SerializedName("viewCount")
        var viewCount: Int? = -1,

        @Expose
        @SerializedName("maxCount")
        var maxCount: Int? = -1,

        @Expose
        @SerializedName("lastSeek")
        var lastSeek: Long? = -1,

        @Expose
        @SerializedName("url")
        var url: String? = "",

        @Expose
        @SerializedName("activityType")
        var activityType: String = "view"
) {
    /**
     * Declared in the body rather than the constructor, so it starts at -1 until assigned or
     * deserialized.
     */
    @Expose
    @SerializedName("toRemove")
    var toRemove = -1
}
