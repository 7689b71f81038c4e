/*
 * Models one chat message for both JSON exchange and Parcelable transfer. Gson fills the annotated
 * fields, accepting either the main key or its alternate (for example "id" for messageId), and
 * leaves the declared default on any key that is absent. writeToParcel and the Parcel constructor
 * carry fifteen values in one fixed order, covering every field except deeplink. toCopyString
 * turns a message into a single line of text for copying.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DateUtils2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MessageV2() : Parcelable {

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    @SerializedName(value = "messageId", alternate = ["id"])
    @Expose
    var messageId: Int = -1

    @SerializedName(value = "messageText", alternate = ["message"])
    @Expose
    var messageText: String? = null

    @SerializedName(value = "messageTime", alternate = ["date"])
    @Expose
    var messageTime: String? = null

    @SerializedName(value = "messageType", alternate = ["type"])
    @Expose
    var messageType: Int = -1

    /**
     * A message built in code, rather than from JSON or a Parcel, starts with the NOT_SENT status
     * until something assigns another.
     */
    @SerializedName("messageStatus")
    @Expose
    var messageStatus: Int = MessageStatus.NOT_SENT.status

    @SerializedName("messageAttachmentType")
    @Expose
    var messageAttachmentType: String? = null

    @SerializedName("messageAttachmentLocalPath")
    @Expose
    var messageAttachmentLocalPath: String? = null

    @SerializedName("messageAttachmentUrl")
    @Expose
    var messageAttachmentUrl: String? = null

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1

    @SerializedName("userName")
    @Expose
    var userName: String? = null

    @SerializedName("userImageUrl")
    @Expose
    var userImageUrl: String? = null

    @SerializedName("userId")
    @Expose
    var userId: Int = -1

    @SerializedName("isDeleted")
    @Expose
    var isDeleted: Int = AppHelper.TriState.NO.value

    var messageIdentifierKey: String? = null

    /**
     * Nullable so that the Parcel can carry a null: writeValue tags the value's type, and the safe
     * cast on read gives back null rather than failing.
     */
    var unreadState: Boolean? = false

    /**
     * deeplink is never parcelled, so an unparcelled copy holds null whatever the sender had.
     */
    constructor(parcel: Parcel) : this() {
        messageId = parcel.readInt()
        messageText = parcel.readString()
        messageTime = parcel.readString()
        messageType = parcel.readInt()
        messageStatus = parcel.readInt()
        messageAttachmentType = parcel.readString()
        messageAttachmentLocalPath = parcel.readString()
        messageAttachmentUrl = parcel.readString()
        conversationId = parcel.readInt()
        userName = parcel.readString()
        userImageUrl = parcel.readString()
        userId = parcel.readInt()
        messageIdentifierKey = parcel.readString()
        unreadState = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isDeleted = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(messageId)
        parcel.writeString(messageText)
        parcel.writeString(messageTime)
        parcel.writeInt(messageType)
        parcel.writeInt(messageStatus)
        parcel.writeString(messageAttachmentType)
        parcel.writeString(messageAttachmentLocalPath)
        parcel.writeString(messageAttachmentUrl)
        parcel.writeInt(conversationId)
        parcel.writeString(userName)
        parcel.writeString(userImageUrl)
        parcel.writeInt(userId)
        parcel.writeString(messageIdentifierKey)
        parcel.writeValue(unreadState)
        parcel.writeInt(isDeleted)
    }

    /**
     * Builds "name  date - text" with two spaces after the name, where the date is messageTime
     * passed through DateUtils2.getDate with the two formats. A null or empty messageText yields
     * an empty string, and a null userName prints as the word null.
     */
    fun toCopyString(currentFormat: String, targetFormat: String): String {
        return if (messageText?.isNotEmpty() == true) "$userName  ${DateUtils2.getDate(messageTime, currentFormat, targetFormat)} - $messageText" else ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Leaves out time, status, local path, user name, image URL, deletion flag, unread state and
     * deeplink, so two logged messages can look alike while differing in those fields.
     */
    override fun toString(): String {
        return "MessageV2(messageId=$messageId, messageText=$messageText, messageType=$messageType, messageAttachmentType=$messageAttachmentType, messageAttachmentUrl=$messageAttachmentUrl, conversationId=$conversationId, userId=$userId, messageIdentifierKey=$messageIdentifierKey)"
    }

    companion object CREATOR : Parcelable.Creator<MessageV2> {
        override fun createFromParcel(parcel: Parcel): MessageV2 {
            return MessageV2(parcel)
        }

        override fun newArray(size: Int): Array<MessageV2?> {
            return arrayOfNulls(size)
        }
    }


}
