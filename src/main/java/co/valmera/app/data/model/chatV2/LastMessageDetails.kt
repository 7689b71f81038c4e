/*
 * Holds the summary of a conversation's most recent message, filled by Gson from JSON keys that
 * match each field and passed between Android components as a Parcelable. Gson sets the fields on
 * an object made by the no-argument primary constructor. The Parcel constructor and writeToParcel
 * move all seven values in one shared order, so each read must line up with the write in the same
 * slot.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LastMessageDetails() : Parcelable{

    /**
     * The three Int fields start at -1 and keep that value when the JSON lacks their key.
     */
    @SerializedName("lastMessageId")
    @Expose
    var lastMessageId: Int = -1

    @SerializedName("lastMessageType")
    @Expose
    var lastMessageType: Int = -1

    @SerializedName("lastMessageCreatedBy")
    @Expose
    var lastMessageCreatedBy: Int = -1

    @SerializedName("lastMessageText")
    @Expose
    var lastMessageText: String? = null

    @SerializedName("lastMessageAttachmentType")
    @Expose
    var lastMessageAttachmentType: String? = null

    @SerializedName("lastMessageTime")
    @Expose
    var lastMessageTime: String? = null

    @SerializedName("lastMessagePreText")
    @Expose
    var lastMessagePreText: String? = null

    /**
     * Reads ints and strings interleaved exactly as writeToParcel wrote them; swapping two lines
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        lastMessageId = parcel.readInt()
        lastMessageText = parcel.readString()
        lastMessageAttachmentType = parcel.readString()
        lastMessageType = parcel.readInt()
        lastMessageTime = parcel.readString()
        lastMessagePreText = parcel.readString()
        lastMessageCreatedBy = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(lastMessageId)
        parcel.writeString(lastMessageText)
        parcel.writeString(lastMessageAttachmentType)
        parcel.writeInt(lastMessageType)
        parcel.writeString(lastMessageTime)
        parcel.writeString(lastMessagePreText)
        parcel.writeInt(lastMessageCreatedBy)
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object CREATOR : Parcelable.Creator<LastMessageDetails> {
        override fun createFromParcel(parcel: Parcel): LastMessageDetails {
            return LastMessageDetails(parcel)
        }

        override fun newArray(size: Int): Array<LastMessageDetails?> {
            return arrayOfNulls(size)
        }
    }


}
