/*
 * Describes one entry of a coupon listing: a label, a name, a usage string, and nested type, code
 * and status objects, all read-only outside the class. Gson fills the entry by JSON key, and the
 * Parcel constructor and writeToParcel move the same seven values in one shared order.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponListingModel() : Parcelable {
    @SerializedName("status")
    @Expose
    var status: CouponStatusModel? = null
        private set

    /**
     * A non-null Int, so it parcels with writeInt; -1 remains when the JSON has no isEditable key,
     * because Gson creates the object through the no-argument constructor and the initializer
     * therefore runs.
     */
    @SerializedName("isEditable")
    @Expose
    var isEditable = -1
        private set

    @Expose
    @SerializedName("label")
    var label: String? = null
        private set

    @Expose
    @SerializedName("couponType")
    var couponTypeModel: CouponTypeModel? = null
        private set

    /** The same as couponTypeModel. */
    val couponType: CouponTypeModel? get() = couponTypeModel

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("used")
    var used: String? = null
        private set

    /**
     * Here the JSON key code maps to a nested object, whereas CouponListModel reads the same key
     * as a plain string.
     */
    @Expose
    @SerializedName("code")
    var couponCode: CouponCodeModel? = null
        private set

    /**
     * Parcel order is label, couponType, name, used, code, isEditable, status, which differs from the
     * declaration order. writeToParcel must keep exactly this sequence.
     */
    constructor(parcel: Parcel) : this() {
        this.label = parcel.readString()
        this.couponTypeModel = parcel.readParcelable(CouponTypeModel::class.java.classLoader)
        this.name = parcel.readString()
        this.used = parcel.readString()
        this.couponCode = parcel.readParcelable(CouponCodeModel::class.java.classLoader)
        // readInt never yields null, so isEditable always holds a number after unparcelling.
        this.isEditable = parcel.readInt()
        this.status = parcel.readParcelable(CouponStatusModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeParcelable(couponTypeModel, flags)
        parcel.writeString(name)
        parcel.writeString(used)
        parcel.writeParcelable(couponCode, flags)
        parcel.writeInt(isEditable)
        parcel.writeParcelable(status, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponListingModel> {
        override fun createFromParcel(parcel: Parcel): CouponListingModel {
            return CouponListingModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponListingModel?> {
            return arrayOfNulls(size)
        }
    }
}
