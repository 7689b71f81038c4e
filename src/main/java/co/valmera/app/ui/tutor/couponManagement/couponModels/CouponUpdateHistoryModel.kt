/*
 * Records one change to a coupon: when and by whom, which key changed, its old and new values as
 * strings, and an update group. Gson maps the JSON keys oldVal and newVal onto oldValue and
 * newValue. The Parcelable methods copy all six fields in a fixed order that mixes boxed values, a
 * nested UsersModel and strings.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponUpdateHistoryModel() : Parcelable {
    @SerializedName("updatedAt") @Expose private var updatedAt: Int? = null
    @SerializedName("updatedBy") @Expose private var updatedBy: UsersModel? = null
    @SerializedName("key") @Expose private var key: String? = null
    @SerializedName("oldVal") @Expose private var oldValue: String? = null
    @SerializedName("newVal") @Expose private var newValue: String? = null
    @SerializedName("updateGroup") @Expose private var updateGroup: String? = null

    constructor(parcel: Parcel) : this() {
        // updatedAt goes through readValue rather than readInt, so a null updatedAt written by
        // writeValue is preserved.
        updatedAt = parcel.readValue(Int::class.java.classLoader) as? Int
        // The nested user is read with UsersModel's class loader, at the same position where
        // writeToParcel put it.
        updatedBy = parcel.readParcelable(UsersModel::class.java.classLoader)
        key = parcel.readString()
        oldValue = parcel.readString()
        newValue = parcel.readString()
        updateGroup = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(updatedAt)
        parcel.writeParcelable(updatedBy, flags)
        parcel.writeString(key)
        parcel.writeString(oldValue)
        parcel.writeString(newValue)
        parcel.writeString(updateGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponUpdateHistoryModel> {
        override fun createFromParcel(parcel: Parcel): CouponUpdateHistoryModel {
            return CouponUpdateHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponUpdateHistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
