/*
 * Describes a notification listing response: Gson fills "data" into NotificationResponse, which
 * carries a list of NotificationData plus unread and scheduled counts. NotificationData is also
 * Parcelable, so one notification can be passed between Android components. Its Parcel constructor
 * and writeToParcel must cover the same fields in the same order, and the CREATOR companion is
 * what Android uses to rebuild it.
 */
package co.valmera.app.data.model.notifications

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationResponseModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var notificationResponse: NotificationResponse? = null

    class NotificationResponse{
        @SerializedName("notificationsData")
        @Expose
        var notificationResponseList: ArrayList<NotificationData>? = null

        /**
         * Stays -1 when the response omits "unreadCount", so callers can tell a missing count from
         * a real zero.
         */
        @SerializedName("unreadCount")
        @Expose
        var unreadCount : Int = -1

        /**
         * Same -1 default as unreadCount when "scheduledCount" is absent.
         */
        @SerializedName("scheduledCount")
        @Expose
        var scheduledCount:Int = -1
    }

    /**
     * The empty primary constructor lets Gson create an instance and then set fields by their
     * serialized names; the Parcel constructor is used only when unparceling.
     */
    class NotificationData() :Parcelable{
        /**
         * Numeric fields are nullable Int with -1 defaults: they hold -1 when the key is missing
         * and can become null after parceling a null value.
         */
        @SerializedName("id")
        @Expose
        var id: Int? = -1

        @SerializedName("userId")
        @Expose
        var userId: Int? = -1

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("sendSMS")
        @Expose
        var sendSMS: Int? = -1

        @SerializedName("key")
        @Expose
        var key: String? = null

        @SerializedName("value")
        @Expose
        var value: String? = null

        @SerializedName("imageName")
        @Expose
        var imageName: String? = null

        @SerializedName("deeplink")
        @Expose
        var deeplink: String? = null

        @SerializedName("deeplinkForEdit")
        @Expose
        var deeplinkForEdit: String? = null

        @SerializedName("isRead")
        @Expose
        var isRead: Int? = -1

        @SerializedName("notificationType")
        @Expose
        var notificationType: String? = null

        @SerializedName("scheduledAt")
        @Expose
        var scheduledAt: String? = null

        @SerializedName("imageUrl")
        @Expose
        var imageUrl: String? = null

        @SerializedName("iconUrl")
        @Expose
        var iconUrl: String? = null

        @SerializedName("createdBy")
        @Expose
        var createdBy: String? = null

        @SerializedName("createdAt")
        @Expose
        var createdAt: String? = null

        @SerializedName("modifiedAt")
        @Expose
        var modifiedAt: String? = null

        @SerializedName("notificationDate")
        @Expose
        var notificationDate: String? = null

        @SerializedName("isActive")
        @Expose
        var isActive: Int? = -1

        @SerializedName("recipients")
        @Expose
        var recipients: String? = null

        @SerializedName("tutorName")
        @Expose
        var tutorName: String? = null

        @SerializedName("tutorUserId")
        @Expose
        var tutorUserId: Int? = -1

        /**
         * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field
         * names, so adding, removing or reordering a field on only one side shifts every later
         * read onto the wrong value.
         */
        constructor(parcel: Parcel) : this() {
            // readValue returns the boxed Integer that writeValue stored, or null if null was
            // written; as? Int yields null rather than throwing on any other type.
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            userId = parcel.readValue(Int::class.java.classLoader) as? Int
            // readString gives back null for a string written as null, so nullable text survives
            // the round trip.
            type = parcel.readString()
            message = parcel.readString()
            sendSMS = parcel.readValue(Int::class.java.classLoader) as? Int
            key = parcel.readString()
            value = parcel.readString()
            imageName = parcel.readString()
            deeplink = parcel.readString()
            deeplinkForEdit = parcel.readString()
            isRead = parcel.readValue(Int::class.java.classLoader) as? Int
            notificationType = parcel.readString()
            scheduledAt = parcel.readString()
            imageUrl = parcel.readString()
            iconUrl = parcel.readString()
            createdBy = parcel.readString()
            createdAt = parcel.readString()
            modifiedAt = parcel.readString()
            notificationDate = parcel.readString()
            isActive = parcel.readValue(Int::class.java.classLoader) as? Int
            recipients = parcel.readString()
            tutorName = parcel.readString()
            tutorUserId = parcel.readValue(Int::class.java.classLoader) as? Int
        }

        /**
         * writeValue tags each value with its type and accepts null, which is why the nullable Int
         * fields use it instead of writeInt.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeValue(userId)
            parcel.writeString(type)
            parcel.writeString(message)
            parcel.writeValue(sendSMS)
            parcel.writeString(key)
            parcel.writeString(value)
            parcel.writeString(imageName)
            parcel.writeString(deeplink)
            parcel.writeString(deeplinkForEdit)
            parcel.writeValue(isRead)
            parcel.writeString(notificationType)
            parcel.writeString(scheduledAt)
            parcel.writeString(imageUrl)
            parcel.writeString(iconUrl)
            parcel.writeString(createdBy)
            parcel.writeString(createdAt)
            parcel.writeString(modifiedAt)
            parcel.writeString(notificationDate)
            parcel.writeValue(isActive)
            parcel.writeString(recipients)
            parcel.writeString(tutorName)
            parcel.writeValue(tutorUserId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the outer class exposes the static Parcelable.Creator field Android
         * looks up when unparceling NotificationData.
         */
        companion object CREATOR : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel): NotificationData {
                return NotificationData(parcel)
            }

            /**
             * Returns an array of the requested size filled with null, which Parcel then populates
             * when reading arrays of this type.
             */
            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
