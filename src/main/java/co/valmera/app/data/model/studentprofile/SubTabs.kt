/*
 * Groups a named sub-tab with its SubTabFilter list, as parsed from JSON, and carries the group
 * through parcels. The nested filters are written and read through SubTabFilter.CREATOR.
 */
package co.valmera.app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubTabs() : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int = -1

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Starts as an empty list but stays nullable, because Gson stores null here when the JSON
     * sends an explicit null for filters.
     */
    @SerializedName("filters")
    @Expose
    var filters: ArrayList<SubTabFilter>? = ArrayList()

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        // createTypedArrayList returns null when writeTypedList was given null, so a null filters
        // list comes back as null rather than empty.
        filters = parcel.createTypedArrayList(SubTabFilter.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeTypedList(filters)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubTabs> {
        override fun createFromParcel(parcel: Parcel): SubTabs {
            return SubTabs(parcel)
        }

        override fun newArray(size: Int): Array<SubTabs?> {
            return arrayOfNulls(size)
        }
    }


}
