/*
 * Holds one field row inside an info section: its ids, a parent link, ordering, TriState-style
 * flags and string payloads such as name, type, options, value and icon URL. Gson fills the
 * exposed fields from JSON. The Parcelable pair below lets a row pass intact between Android
 * components and sit nested inside InfoAdapterModel's parcel.
 */
package co.valmera.app.data.model.studentprofile.info

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoItemModel() : Parcelable {

    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("isValueEditable")
    var isValueEditable: Int = -1

    @Expose
    @SerializedName("isEditable")
    var isEditable: Int = -1

    @Expose
    @SerializedName("isMandatory")
    var isMandatory: Int = AppHelper.TriState.NO.value

    @Expose
    @SerializedName("orgId")
    var orgId: Int = -1

    @Expose
    @SerializedName("sectionId")
    var sectionId: Int = -1

    @Expose
    @SerializedName("subSectionId")
    var subSectionId: Int = -1

    @Expose
    @SerializedName("order")
    var order: Int = -1

    @Expose
    @SerializedName("isActive")
    var isActive: Int = -1

    @Expose
    @SerializedName("isPublished")
    var isPublished: Int = -1

    var uploadFile = false

    @Expose
    @SerializedName("subSectionName")
    var subSectionName: String? = null

    @Expose
    @SerializedName("options")
    var options: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("iconUrl")
    var iconUrl: String? = null

    @Expose
    @SerializedName("key")
    var key: String? = null

    /**
     * This is a nullable Int rather than a -1 default, so a missing parent stays distinct from any
     * numeric id.
     */
    @Expose
    @SerializedName("parentId")
    var parentId: Int? = null

    constructor(parcel: Parcel) : this() {
        // The flag is stored as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        uploadFile = parcel.readByte() != 0.toByte()
        id = parcel.readInt()
        isValueEditable = parcel.readInt()
        isEditable = parcel.readInt()
        isMandatory = parcel.readInt()
        orgId = parcel.readInt()
        sectionId = parcel.readInt()
        subSectionId = parcel.readInt()
        order = parcel.readInt()
        isActive = parcel.readInt()
        isPublished = parcel.readInt()
        subSectionName = parcel.readString()
        options = parcel.readString()
        type = parcel.readString()
        value = parcel.readString()
        iconUrl = parcel.readString()
        key = parcel.readString()
        // writeValue stores a type tag that readValue uses. A null parentId comes back null, and a
        // stored 12 comes back as Int 12. The safe cast yields null if the stored value is not an
        // Int.
        parentId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (uploadFile) 1 else 0)
        parcel.writeInt(id)
        parcel.writeInt(isValueEditable)
        parcel.writeInt(isEditable)
        parcel.writeInt(isMandatory)
        parcel.writeInt(orgId)
        parcel.writeInt(sectionId)
        parcel.writeInt(subSectionId)
        parcel.writeInt(order)
        parcel.writeInt(isActive)
        parcel.writeInt(isPublished)
        parcel.writeString(subSectionName)
        parcel.writeString(options)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(iconUrl)
        parcel.writeString(key)
        parcel.writeValue(parentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoItemModel> {
        override fun createFromParcel(parcel: Parcel): InfoItemModel {
            return InfoItemModel(parcel)
        }

        override fun newArray(size: Int): Array<InfoItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
