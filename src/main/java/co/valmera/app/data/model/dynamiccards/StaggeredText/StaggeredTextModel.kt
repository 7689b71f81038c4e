/*
 * Describes a staggered text card: a title, a view-all link, a line count and a list of
 * StaggeredTextItemModel entries, mapped by Gson from JSON. Its Parcel order, title, viewAll,
 * lines, items, differs from the field declaration order, and only writeToParcel and the
 * constructor define it.
 */
package co.valmera.app.data.model.dynamiccards.StaggeredText

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextModel() : Parcelable {

    @SerializedName("items")
    @Expose
    var items: ArrayList<StaggeredTextItemModel>? = ArrayList()

    @SerializedName("lines")
    @Expose
    var lines: Int =  -1

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        lines = parcel.readInt()
        items = parcel.createTypedArrayList(StaggeredTextItemModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeInt(lines)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaggeredTextModel> {
        override fun createFromParcel(parcel: Parcel): StaggeredTextModel {
            return StaggeredTextModel(parcel)
        }

        override fun newArray(size: Int): Array<StaggeredTextModel?> {
            return arrayOfNulls(size)
        }
    }


}
