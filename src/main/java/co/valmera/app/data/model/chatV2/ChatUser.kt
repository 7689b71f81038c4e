/*
 * Chat participant that Gson parses from JSON and that moves between Android components as a
 * Parcelable. It also implements Selectable, so a list can show and select it by name and id. The
 * secondary constructor and writeToParcel together define the parcel layout, and CREATOR rebuilds
 * instances from that layout. Any id or type the JSON leaves out stays -1.
 */
package co.valmera.app.data.model.chatV2

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.ui.base.Selectable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChatUser() : Selectable, Serializable {

    @SerializedName("userId")
    @Expose
    var userId: Int = -1

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("subName")
    @Expose
    var subName: String? = ""

    @SerializedName("userType")
    @Expose
    var userType: Int = -1

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? =
        "https://images.example/wp-content/uploads/2019/01/yorum-icon-avatar-300x300.png"

    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("permissions")
    @Expose
    var permissions: Permissions? = null

    /**
     * The selection flag has no Gson annotations, so it starts false after parsing, but it does
     * travel through the parcel as the last byte.
     */
    private var selected: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them: userId, name, imageUrl, label,
     * userType, conversationId, subName, permissions, selected. Changing one side without the
     * other misreads every later field.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readInt()
        name = parcel.readString()
        imageUrl = parcel.readString()
        label = parcel.readString()
        userType = parcel.readInt()
        conversationId = parcel.readInt()
        subName = parcel.readString()
        // Passing the Permissions class loader lets readParcelable find that type's CREATOR.
        permissions = parcel.readParcelable(Permissions::class.java.classLoader)
        selected = parcel.readByte() != 0.toByte()
    }

    override fun getItemName(): String? {
        return name
    }

    override fun getItemId(): String {
        return userId.toString()
    }

    /**
     * This is the inverse of getItemId, and it throws NumberFormatException on text that is not an
     * Int, for example "12a".
     */
    fun setItemId(itemId: String) {
        this.userId = itemId.toInt()
    }

    override fun setIsSelected(isSelected: Boolean) {
        this.selected = isSelected
    }

    override fun isSelected(): Boolean {
        return this.selected
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(label)
        parcel.writeInt(userType)
        parcel.writeInt(conversationId)
        parcel.writeString(subName)
        parcel.writeParcelable(permissions, flags)
        // The flag is stored as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatUser> {
        override fun createFromParcel(parcel: Parcel): ChatUser {
            return ChatUser(parcel)
        }

        override fun newArray(size: Int): Array<ChatUser?> {
            return arrayOfNulls(size)
        }
    }
}
