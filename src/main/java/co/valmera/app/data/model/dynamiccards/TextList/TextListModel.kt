/*
 * Gson-mapped text list section that holds a title, a view-all action and a list of
 * CourseListingItemModel entries, and that can pass through an Android Parcel. The list is written
 * as a typed list and rebuilt with CourseListingItemModel's CREATOR, so the parcel format of its
 * entries is defined by that class.
 */
package co.valmera.app.data.model.dynamiccards.TextList

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CourseListingItemModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextListModel() : Parcelable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("items")
    @Expose
    var items: ArrayList<CourseListingItemModel>? = ArrayList()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // Needs the CREATOR of the same element type that writeTypedList wrote, because typed
        // lists store no class names.
        items = parcel.createTypedArrayList(CourseListingItemModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextListModel> {
        override fun createFromParcel(parcel: Parcel): TextListModel {
            return TextListModel(parcel)
        }

        override fun newArray(size: Int): Array<TextListModel?> {
            return arrayOfNulls(size)
        }
    }

}
