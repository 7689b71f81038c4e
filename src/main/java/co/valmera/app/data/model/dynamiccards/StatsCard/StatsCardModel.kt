/*
 * Gson-mapped stats card section that pairs a title and a view-all action with a list of
 * StatsCardItemModel entries, and that can pass through an Android Parcel. The list is written as
 * a typed list and rebuilt with the item class's CREATOR, so each entry round-trips through
 * StatsCardItemModel's own parcel code.
 */
package co.valmera.app.data.model.dynamiccards.StatsCard

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardModel() : Parcelable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("cards")
    @Expose
    var cards: ArrayList<StatsCardItemModel>? = ArrayList()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        cards = parcel.createTypedArrayList(StatsCardItemModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        // writeTypedList stores the size and then each item, without class names, so reading it
        // back needs the matching CREATOR.
        parcel.writeTypedList(cards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsCardModel> {
        override fun createFromParcel(parcel: Parcel): StatsCardModel {
            return StatsCardModel(parcel)
        }

        override fun newArray(size: Int): Array<StatsCardModel?> {
            return arrayOfNulls(size)
        }
    }

}
