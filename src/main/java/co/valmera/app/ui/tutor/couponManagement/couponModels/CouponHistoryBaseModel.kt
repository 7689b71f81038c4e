/*
 * Wraps a CouponHistoryListModel found under the JSON key "data" and parcels it as one nested
 * Parcelable, the same shape CouponBaseModel uses for CouponResponseModel. Only historyList is
 * written and read here.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponHistoryBaseModel() : BaseCouponModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var historyList: CouponHistoryListModel? = null

    constructor(parcel: Parcel) : this() {
        // The class loader lets the parcel locate CouponHistoryListModel's CREATOR, and a null
        // historyList reads back as null.
        historyList = parcel.readParcelable(CouponHistoryListModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(historyList, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponHistoryBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponHistoryBaseModel {
            return CouponHistoryBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponHistoryBaseModel?> {
            return arrayOfNulls(size)
        }
    }

}
