/*
 * Holds one user entry from a user list reply, filled by Gson through the SerializedName keys and
 * carrying a local selection flag for lists that use Selectable. Id and isNew default to -1 and
 * the strings default to empty. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package co.valmera.app.data.model.videostore.recommendCourse

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.ui.base.Selectable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RecommendUser(

    @SerializedName("id")
    @Expose
    var id: Int? = -1,

    @SerializedName("joinDate")
    @Expose
    var joinDate: String? = "",

    @SerializedName("name")
    @Expose
    var name: String? = "",

    @SerializedName("isNew")
    @Expose
    var isNew: Int? = -1,

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = "",

    @SerializedName("mobile")
    @Expose
    var mobile: String? = "",

    private var isSelected: Boolean = false
) : Selectable, Serializable {
    override fun getItemName(): String? {
        return name
    }

    /**
     * Parses the string back into the numeric id, so "12" sets id to 12. A null argument throws
     * from !!, and a non-numeric one throws NumberFormatException from toInt.
     */
    fun setItemId(id: String?) {
        this.id = id!!.toInt()
    }

    /**
     * Gives "-1" for the default id, and the text "null" when id is null.
     */
    override fun getItemId(): String {
        return id.toString()
    }

    override fun setIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    override fun isSelected(): Boolean {
        return isSelected
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. The as? Int cast keeps
     * a null that readValue returns rather than throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(joinDate)
        parcel.writeString(name)
        parcel.writeValue(isNew)
        parcel.writeString(imageUrl)
        parcel.writeString(mobile)
        // The flag is stored as a byte of 1 or 0, and the Parcel constructor reads any non-zero
        // byte back as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendUser> {
        override fun createFromParcel(parcel: Parcel): RecommendUser {
            return RecommendUser(parcel)
        }

        override fun newArray(size: Int): Array<RecommendUser?> {
            return arrayOfNulls(size)
        }
    }
}
