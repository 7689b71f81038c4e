/*
 * Wraps a CouponObjectModel under the JSON data key and extends BaseCouponModel. The Parcel
 * constructor and writeToParcel read and write only the data field.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponStudentBaseModel() : BaseCouponModel(), Parcelable {
        @SerializedName("data") @Expose var data: CouponObjectModel? = null

    constructor(parcel: Parcel) : this() {
        // Delegates to the no-argument constructor first, so the superclass is constructed before
        // data is filled from the parcel.
        data = parcel.readParcelable(CouponObjectModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponStudentBaseModel> {
        override fun createFromParcel(parcel: Parcel): CouponStudentBaseModel {
            return CouponStudentBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponStudentBaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
