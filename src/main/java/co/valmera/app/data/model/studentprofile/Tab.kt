/*
 * Describes one profile tab: its name, category, display order, active flag, filters and nested
 * SubTabs. Gson reads it from JSON, and it is passed between components as a Parcelable, with
 * subTabs parcelled through SubTabs.CREATOR.
 */
package co.valmera.app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Tab() : Parcelable {

    @SerializedName("tabName")
    @Expose
    var tabName: String? = null

    @SerializedName("tabCategory")
    @Expose
    var tabCategory: Int = -1

    @SerializedName("order")
    @Expose
    var order: Int = -1

    @SerializedName("isActive")
    @Expose
    var isActive: Int = -1

    @SerializedName("filters")
    @Expose
    var filters: ArrayList<SubTabFilter> = ArrayList()

    @SerializedName("subTabs")
    @Expose
    var subTabs: ArrayList<SubTabs>? = ArrayList()



    /**
     * Reads the four scalar fields in the order writeToParcel wrote them, then rebuilds subTabs.
     * Each SubTabs entry in turn unparcels its own SubTabFilter list.
     */
    constructor(parcel: Parcel) : this() {
        tabName = parcel.readString()
        tabCategory = parcel.readInt()
        order = parcel.readInt()
        isActive = parcel.readInt()
        subTabs = parcel.createTypedArrayList(SubTabs.CREATOR)

    }

    /**
     * Leaves both lists out of the text, so log output shows only the four scalar fields.
     */
    override fun toString(): String {
        return "Tab(tabName=$tabName, tabCategory=$tabCategory, order=$order, isActive=$isActive)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeInt(tabCategory)
        parcel.writeInt(order)
        parcel.writeInt(isActive)
        parcel.writeTypedList(subTabs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tab> {
        override fun createFromParcel(parcel: Parcel): Tab {
            return Tab(parcel)
        }

        override fun newArray(size: Int): Array<Tab?> {
            return arrayOfNulls(size)
        }
    }



}
