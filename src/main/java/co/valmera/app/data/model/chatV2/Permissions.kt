/*
 * Holds a set of permission and state flags as thirteen Int fields, read by Gson from JSON and
 * passed between Android components as a Parcelable. Each flag starts at -1 through the
 * no-argument primary constructor. A flag whose key the JSON lacks therefore stays -1 and can be
 * told apart from any value that was actually sent. The Parcel form is thirteen ints in a fixed
 * order, with no field names.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Permissions() : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int = -1

    /**
     * Flags are Int rather than Boolean, so checking one means comparing it with specific numbers;
     * -1 is only the local default.
     */
    @SerializedName("isAdmin")
    @Expose
    var isAdmin: Int = -1

    @SerializedName("isMute")
    @Expose
    var isMute: Int = -1

    @SerializedName("canMute")
    @Expose
    var canMute: Int = -1

    @SerializedName("canDeleteMembers")
    @Expose
    var canDeleteMembers: Int = -1

    @SerializedName("canAddMembers")
    @Expose
    var canAddMembers: Int = -1

    @SerializedName("canReply")
    @Expose
    var canReply: Int = -1

    @SerializedName("canTurnOffReply")
    @Expose
    var canTurnOffReply: Int = -1

    @SerializedName("canDeleteChat")
    @Expose
    var canDeleteChat: Int = -1

    @SerializedName("canDeleteMessage")
    @Expose
    var canDeleteMessage: Int = -1

    @SerializedName("canLeave")
    @Expose
    var canLeave: Int = -1

    @SerializedName("isActive")
    @Expose
    var isActive: Int = -1

    @SerializedName("canClearChat")
    @Expose
    var canClearChat: Int = -1

    /**
     * The read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        isAdmin = parcel.readInt()
        isMute = parcel.readInt()
        canMute = parcel.readInt()
        canDeleteMembers = parcel.readInt()
        canAddMembers = parcel.readInt()
        canReply = parcel.readInt()
        canTurnOffReply = parcel.readInt()
        canDeleteChat = parcel.readInt()
        canDeleteMessage = parcel.readInt()
        canLeave = parcel.readInt()
        isActive = parcel.readInt()
        canClearChat = parcel.readInt()
    }

    /**
     * A field added to the Parcel must take the same slot here and in the constructor; the twelve
     * values after id depend on their position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(id)
        parcel.writeInt(isAdmin)
        parcel.writeInt(isMute)
        parcel.writeInt(canMute)
        parcel.writeInt(canDeleteMembers)
        parcel.writeInt(canAddMembers)
        parcel.writeInt(canReply)
        parcel.writeInt(canTurnOffReply)
        parcel.writeInt(canDeleteChat)
        parcel.writeInt(canDeleteMessage)
        parcel.writeInt(canLeave)
        parcel.writeInt(isActive)
        parcel.writeInt(canClearChat)

    }

    /**
     * Returns 0 because the Parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Named CREATOR so that the Android Parcelable framework finds it as the static field it looks
     * up when rebuilding a Permissions object or an array of them.
     */
    companion object CREATOR : Parcelable.Creator<Permissions> {
        override fun createFromParcel(parcel: Parcel): Permissions {
            return Permissions(parcel)
        }

        override fun newArray(size: Int): Array<Permissions?> {
            return arrayOfNulls(size)
        }
    }


}
