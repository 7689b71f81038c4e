/*
 * Holds one listing section: a title, an optional view-all action and the list of rows. They are
 * parceled in this order: title, then viewAll, then items.
 */
package co.valmera.app.data.model.dynamiccards.ListingWithoutFilter

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterModel() : Parcelable {

    /**
     * Starts as an empty list, so a missing "items" key leaves it empty. An explicit JSON null or
     * a null read back from a parcel makes it null, so readers still need a null check.
     */
    @Expose
    @SerializedName("items")
    var items : ArrayList<ListingWithoutFilterItemModel>? = ArrayList()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // Here ListingWithoutFilterItemModel refers to that class's companion CREATOR.
        // createTypedArrayList returns null when a null list was written.
        items = parcel.createTypedArrayList(ListingWithoutFilterItemModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListingWithoutFilterModel> {
        override fun createFromParcel(parcel: Parcel): ListingWithoutFilterModel {
            return ListingWithoutFilterModel(parcel)
        }

        override fun newArray(size: Int): Array<ListingWithoutFilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
