/*
 * Holds a label and a list of CouponHistoryModel entries from JSON, and parcels the label first
 * and the list second. writeTypedList writes each element through that element's own
 * writeToParcel, so the entries' field order governs that part of the parcel.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponHistoryListModel() : Parcelable {

    @SerializedName("label")
    @Expose
    var label:String? = null

    @SerializedName("list")
    @Expose
    var list:ArrayList<CouponHistoryModel>? = null

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        // A list written as null stays null here, while an empty list comes back as an empty
        // ArrayList.
        list = parcel.createTypedArrayList(CouponHistoryModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponHistoryListModel> {
        override fun createFromParcel(parcel: Parcel): CouponHistoryListModel {
            return CouponHistoryListModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponHistoryListModel?> {
            return arrayOfNulls(size)
        }
    }

}
