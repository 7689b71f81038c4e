/*
 * Carries a coupon's settings: name, type, a minimum cart value, and user and course counts next
 * to lists of UsersModel and CoursesModel entries. Gson fills it from JSON, and the Parcel
 * constructor rebuilds it field by field, with the nested lists restored through each element
 * type's CREATOR.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponDataModel() : Parcelable {

    @SerializedName("name")
    @Expose
    private var name:String? = null

    /**
     * Gson reads the key "minimumCartValueAllowed" into this property, and the read-only
     * minimumCartValueAllowed below only returns it, so both names always give the same value.
     */
    @SerializedName("minimumCartValueAllowed")
    @Expose
    var minimumCartValue:Float? = null

    val minimumCartValueAllowed: Float? get() = minimumCartValue

    @SerializedName("couponType")
    @Expose
    private var couponType:String? = null

    @SerializedName("userCount")
    @Expose
    var userCount:Int? = null

    @SerializedName("courseCount")
    @Expose
    var courseCount:Int? = null

    @SerializedName("users")
    @Expose
    var users:ArrayList<UsersModel>? = null

    @SerializedName("courses")
    @Expose
    var courses:ArrayList<CoursesModel>? = null

    /**
     * Read order is name, couponType, courseCount, userCount, minimumCartValue, users, courses. This matches
     * writeToParcel, not the declaration order. Both counts are Ints, so swapping them would go
     * unnoticed.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        couponType = parcel.readString()
        // readValue with as? Int keeps a null count as null, which a plain readInt could not do.
        courseCount = parcel.readValue(Int::class.java.classLoader) as? Int
        userCount = parcel.readValue(Int::class.java.classLoader) as? Int
        minimumCartValue = parcel.readValue(Float::class.java.classLoader) as? Float
        // UsersModel can be passed here because its companion object is the Parcelable.Creator,
        // and a list written as null by writeTypedList comes back null rather than empty.
        users = parcel.createTypedArrayList(UsersModel)
        courses = parcel.createTypedArrayList(CoursesModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(couponType)
        parcel.writeValue(courseCount)
        parcel.writeValue(userCount)
        parcel.writeValue(minimumCartValue)
        parcel.writeTypedList(users)
        parcel.writeTypedList(courses)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponDataModel> {
        override fun createFromParcel(parcel: Parcel): CouponDataModel {
            return CouponDataModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponDataModel?> {
            return arrayOfNulls(size)
        }
    }


}
