/*
 * Holds one coupon redemption that Gson builds from JSON, and lets it move between Android
 * components as a Parcelable. Gson fills the annotated fields by their JSON keys. The Parcel
 * constructor and writeToParcel copy the same ten fields in one fixed order, and CREATOR rebuilds
 * instances from that stream. The nested coupon, user and course objects are parceled by their own
 * classes.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponRedemptionModel() : Parcelable {
    @SerializedName("coupon") @Expose private var coupon: CouponListModel? = null
    @SerializedName("user") @Expose var user: UsersModel? = null
    @SerializedName("courses") @Expose var courses: ArrayList<CourseAttributesModel>? = null
    @SerializedName("redeemedAt") @Expose var redeemedAt: String? = null
    @SerializedName("reversedAt") @Expose private var reversedAt: Float? = null
    @SerializedName("settledAt") @Expose private var settledAt: Int? = null
    @SerializedName("initialAmount") @Expose var initialAmount: Float? = null
    @SerializedName("discountedAmount") @Expose var discountedAmount: Float? = null
    @SerializedName("discountAmount") @Expose var discountAmount: Float? = null
    @SerializedName("state") @Expose private var state: Float? = null

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A parcel carries no field
     * names, so swapping two lines on either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        coupon = parcel.readParcelable(CouponListModel::class.java.classLoader)
        user = parcel.readParcelable(UsersModel::class.java.classLoader)
        courses = parcel.createTypedArrayList(CourseAttributesModel.CREATOR)
        redeemedAt = parcel.readString()
        // readValue returns the boxed object using the type tag stored with it. The as? cast
        // yields null instead of throwing when the stored value is not a Float, and a null written
        // by writeValue also comes back as null.
        reversedAt = parcel.readValue(Int::class.java.classLoader) as? Float
        settledAt = parcel.readValue(Int::class.java.classLoader) as? Int
        initialAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        discountedAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        discountAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        state = parcel.readValue(Float::class.java.classLoader) as? Float
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(coupon, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeTypedList(courses)
        parcel.writeString(redeemedAt)
        parcel.writeValue(reversedAt)
        parcel.writeValue(settledAt)
        parcel.writeValue(initialAmount)
        parcel.writeValue(discountedAmount)
        parcel.writeValue(discountAmount)
        parcel.writeValue(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponRedemptionModel> {
        override fun createFromParcel(parcel: Parcel): CouponRedemptionModel {
            return CouponRedemptionModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponRedemptionModel?> {
            return arrayOfNulls(size)
        }
    }
}
