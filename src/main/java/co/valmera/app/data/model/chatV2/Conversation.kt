/*
 * Chat conversation summary that Gson parses and that moves between Android components as a
 * Parcelable. Only some fields go through the parcel: expiryText, expiresAtText, expiryIconUrl,
 * expiresAt, content, isTyping and whoIsTyping are never written. A copy rebuilt by CREATOR
 * therefore has those at their defaults, which is null or false. Most id, type and count fields
 * default to -1 when the JSON omits them.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Conversation() : Parcelable {

    @SerializedName(value = "expiryText")
    @Expose
    var expiryText: String? = null

    @SerializedName(value = "expiresAtText")
    @Expose
    var expiresAtText: String? = null

    @SerializedName(value = "expiryIconUrl")
    @Expose
    var expiryIconUrl: String? = null

    @SerializedName(value = "expiresAt")
    @Expose
    var expiresAt: String? = null

    @SerializedName(value = "content")
    @Expose
    var content: Content? = null

    @SerializedName(value = "conversationId")
    @Expose
    var conversationId: Int = -1

    @SerializedName(value = "conversationName")
    @Expose
    var conversationName: String? = null

    @SerializedName(value = "conversationLabel")
    @Expose
    var conversationLabel: String? = null

    @SerializedName(value = "conversationSource")
    @Expose
    var conversationSource: Int = -1

    @SerializedName(value = "conversationImage")
    @Expose
    var conversationImage: String? = null

    @SerializedName(value = "conversationType")
    @Expose
    var conversationType: Int = -1

    @SerializedName(value = "unreadMessageCount")
    @Expose
    var unreadMessageCount: Int = -1

    /**
     * The JSON key isReplyTurnedOff maps to this differently named field, which stays -1 when the
     * key is absent.
     */
    @SerializedName(value = "isReplyTurnedOff")
    @Expose
    var turnOffReplyStatus: Int = -1

    /**
     * Online status is stored as a TriState Int value rather than a Boolean, and it is the NO
     * value when the server sends none.
     */
    @SerializedName(value = "isOnline")
    @Expose
    var isOnline: Int = AppHelper.TriState.NO.value

    /**
     * isTyping and whoIsTyping have no Gson annotations and are not parcelled, so neither parsing
     * nor a parcel copy sets them; a parcelled copy has false and null.
     */
    var isTyping: Boolean? = false

    var whoIsTyping: String? = null

    @SerializedName(value = "lastMessageDetails")
    @Expose
    var lastMessageDetails: LastMessageDetails? = null

    @SerializedName("permissions")
    @Expose
    var permissions: Permissions? = null

    /**
     * This count defaults to 0, unlike the -1 defaults of the other counts.
     * ConversationMessagesResponse carries its own orgCustomMessagesCount, which defaults to -1.
     */
    @SerializedName(value = "orgCustomMessagesCount")
    @Expose
    var orgCustomMessagesCount: Int = 0

    /**
     * Must read in the same order writeToParcel writes, ending with orgCustomMessagesCount. The
     * two nested Parcelables need their own class loaders so readParcelable can locate their
     * CREATORs.
     */
    constructor(parcel: Parcel) : this() {
        conversationId = parcel.readInt()
        conversationName = parcel.readString()
        conversationLabel = parcel.readString()
        conversationSource = parcel.readInt()
        conversationImage = parcel.readString()
        conversationType = parcel.readInt()
        unreadMessageCount = parcel.readInt()
        turnOffReplyStatus = parcel.readInt()
        isOnline = parcel.readInt()
        lastMessageDetails = parcel.readParcelable(LastMessageDetails::class.java.classLoader)
        permissions = parcel.readParcelable(Permissions::class.java.classLoader)
        orgCustomMessagesCount = parcel.readInt()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(conversationId)
        parcel.writeString(conversationName)
        parcel.writeString(conversationLabel)
        parcel.writeInt(conversationSource)
        parcel.writeString(conversationImage)
        parcel.writeInt(conversationType)
        parcel.writeInt(unreadMessageCount)
        parcel.writeInt(turnOffReplyStatus)
        parcel.writeInt(isOnline)
        // writeParcelable accepts null and writes a marker that readParcelable turns back into
        // null, so missing details or permissions survive the round trip.
        parcel.writeParcelable(lastMessageDetails, flags)
        parcel.writeParcelable(permissions, flags)
        parcel.writeInt(orgCustomMessagesCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Conversation> {
        override fun createFromParcel(parcel: Parcel): Conversation {
            return Conversation(parcel)
        }

        override fun newArray(size: Int): Array<Conversation?> {
            return arrayOfNulls(size)
        }
    }

}
