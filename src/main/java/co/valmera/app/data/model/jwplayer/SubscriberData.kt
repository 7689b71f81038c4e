/*
 * Serializable record of one playback activity, keyed by course id, content id and content type.
 * It carries an activity type, a duration, a last seek value and a seek-only flag.
 */
package co.valmera.app.data.model.jwplayer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also gives a no-argument constructor. The
 * ids start at -1, duration and lastSeek at 0, and isSeekOnly at false.
 */
class SubscriberData(

        @Expose
        @SerializedName("courseId")
        var courseId: Int = -1,

        @Expose
        @SerializedName("contentId")
        var contentId: Int = -1,

        @Expose
        @SerializedName("contentType")
        var contentType: Int = -1,

        @Expose
        @SerializedName("activityType")
        var activityType: String = "",

        @Expose
        @SerializedName("duration")
        var duration: Long = 0,

        @Expose
        @SerializedName("lastSeek")
        var lastSeek: Long = 0,

        @Expose
        @SerializedName("isSeekOnly")
        var isSeekOnly: Boolean = false) : Serializable
