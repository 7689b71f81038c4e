/*
 * Describes one profile-info section: its ids, its ordering, TriState-style flags, a title, a
 * footer and nested InfoItemModel rows. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The nested rows and the footer are written and read through their own
 * Parcelable implementations.
 */
package co.valmera.app.data.model.studentprofile.info

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoAdapterModel(): Parcelable {

    var isExpended = false

    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("orgId")
    var orgId: Int = -1

    @Expose
    @SerializedName("sectionId")
    var sectionId: Int = -1

    @Expose
    @SerializedName("order")
    var order: Int = -1

    @Expose
    @SerializedName("isActive")
    var isActive: Int = -1

    @Expose
    @SerializedName("isValueEditable")
    var isValueEditable: Int = AppHelper.TriState.NO.value

    @Expose
    @SerializedName("isPublished")
    var isPublished: Int = -1

    @Expose
    @SerializedName("subSections")
    var subSections: ArrayList<InfoItemModel>? = arrayListOf<InfoItemModel>()

    @Expose
    @SerializedName("sectionName")
    var sectionName: String? = null

    @Expose
    @SerializedName("sectionFooter")
    var sectionFooter: SectionFooterData? = null

    /**
     * Read order must mirror writeToParcel field by field. Moving or adding a field on only one
     * side shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        orgId = parcel.readInt()
        sectionId = parcel.readInt()
        order = parcel.readInt()
        isActive = parcel.readInt()
        isValueEditable = parcel.readInt()
        isPublished = parcel.readInt()
        sectionName = parcel.readString()
        // A null subSections list is written with a null marker, so it comes back here as null,
        // not as an empty list.
        subSections = parcel.createTypedArrayList(InfoItemModel.CREATOR)
        sectionFooter = parcel.readParcelable(SectionFooterData::class.java.classLoader)
    }

    override fun toString(): String {
        return "InfoAdapterModel(tabName=$sectionName)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(orgId)
        parcel.writeInt(sectionId)
        parcel.writeInt(order)
        parcel.writeInt(isActive)
        parcel.writeInt(isValueEditable)
        parcel.writeInt(isPublished)
        parcel.writeString(sectionName)
        parcel.writeTypedList(subSections)
        parcel.writeParcelable(sectionFooter, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoAdapterModel> {
        override fun createFromParcel(parcel: Parcel): InfoAdapterModel {
            return InfoAdapterModel(parcel)
        }

        override fun newArray(size: Int): Array<InfoAdapterModel?> {
            return arrayOfNulls(size)
        }
    }
}
