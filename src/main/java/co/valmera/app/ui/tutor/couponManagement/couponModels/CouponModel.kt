/*
 * Carries one page of coupon data: the full coupon records under coupons, a total count, a title,
 * and the listing entries under list. Both lists parcel through writeTypedList and
 * createTypedArrayList, which keep a null list distinct from an empty one.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponModel() : Parcelable {
    @Expose
    @SerializedName("coupons")
    private var coupons: ArrayList<CouponListModel>? = null

    @Expose
    @SerializedName("totalCount")
    var totalCount: Int? = null
        private set

    @Expose
    @SerializedName("title")
    private var title: String? = null

    @Expose
    @SerializedName("list")
    var list: ArrayList<CouponListingModel>? = null
        private set

    /**
     * The read order coupons, totalCount, title, list must match writeToParcel; totalCount goes
     * through readValue so that a missing count stays null rather than becoming zero.
     */
    constructor(parcel: Parcel) : this() {
        coupons = parcel.createTypedArrayList(CouponListModel)
        totalCount = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        list = parcel.createTypedArrayList(CouponListingModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(coupons)
        parcel.writeValue(totalCount)
        parcel.writeString(title)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponModel> {
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponModel?> {
            return arrayOfNulls(size)
        }
    }


}
