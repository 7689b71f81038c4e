/*
 * Holds a course listing card: a title, a star image URL, a view-all call to action, a count and
 * the list of course items. The Parcel constructor must read the five fields in exactly the order
 * writeToParcel writes them, because Parcel data is positional and carries no field names.
 */
package co.valmera.app.data.model.dynamiccards.CourseListingCard

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CourseListingItemModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseListingCardModel() : Parcelable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("starUrl")
    @Expose
    var starUrl: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("count")
    @Expose
    var count: Int = -1

    @SerializedName("items")
    @Expose
    var items: ArrayList<CourseListingItemModel>? = ArrayList()


    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        starUrl = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // Read as a plain int in fourth place, so the -1 default survives a round trip unchanged.
        count = parcel.readInt()
        // Reads the size written by writeTypedList and then that many items through the item
        // CREATOR; a null list written comes back as null.
        items = parcel.createTypedArrayList(CourseListingItemModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(starUrl)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeInt(count)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseListingCardModel> {
        override fun createFromParcel(parcel: Parcel): CourseListingCardModel {
            return CourseListingCardModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseListingCardModel?> {
            return arrayOfNulls(size)
        }
    }

}
