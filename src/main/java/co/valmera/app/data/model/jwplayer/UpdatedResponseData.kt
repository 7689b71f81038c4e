/*
 * Holds the limits and available amounts returned after a subscriber update. It also carries the
 * course, content and activity identifiers and a last seek value.
 */
package co.valmera.app.data.model.jwplayer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdatedResponseData {

        /**
         * These are declared as nullable vals with -1 defaults. Gson assigns fields by reflection,
         * so decoded values still replace the defaults, and an explicit JSON null leaves null.
         */
        @Expose

        @SerializedName("maxCount")
        val maxCount: Int? = -1

        @Expose
        @SerializedName("maxDuration")
        val maxDuration: Long? = -1

        @Expose
        @SerializedName("durationAvailable")
        val durationAvailable: Long? = -1

        @Expose
        @SerializedName("countAvailable")
        val countAvailable: Int? = -1

        /**
         * The private setter stops outside Kotlin code from assigning activityType, so it is
         * filled only from within the class or by deserialization.
         */
        @Expose
        @SerializedName("activityType")
        var activityType: String? = null
            private set

        @Expose
        @SerializedName("courseId")
        var courseId: Int = -1

        @Expose
        @SerializedName("contentId")
        val contentId: Int? = -1

        @Expose
        @SerializedName("contentType")
        var contentType : Int = -1

        @Expose
        @SerializedName("lastSeek")
        val lastSeek: Long? = -1
   }
