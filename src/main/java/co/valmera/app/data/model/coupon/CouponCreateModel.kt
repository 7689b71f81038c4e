/*
 * Coupon form data that can be passed between Android components as a Parcelable. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor to rebuild an instance. The two JsonArray filters travel as their JSON text and are
 * parsed again on read.
 */
package co.valmera.app.data.model.coupon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonParser

class CouponCreateModel() : Parcelable {
    var discountType: String? = null
    var amount: Float? = null
    var maxAmount: Float? = null
    var startDateTime: String? = null
    var endDateTime: String? = null
    var minimumCartValueAllowed: Float = 0f
    var name: String? = null
    var code: String? = null
    var couponType: String? = null
    var appliedFiltersCourses: JsonArray? = null
    var appliedFiltersUsers: JsonArray? = null
    var isApplicableToAllCourses: Boolean? = null
    var isApplicableToAllStudents: Boolean? = null
    var totalLimit: Int? = null
    var userLimit: Int? = null
    var isVisible: Boolean? = null
    var creditMode: String? = null
    var isActive: Boolean? = null
    var courses: Array<String>? = null
    var users: Array<String>? = null
    /**
     * Each read must match the write at the same position; isActive is last in both, after the two
     * arrays, so moving it on only one side shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        discountType = parcel.readString()
        // readValue returns the boxed value that writeValue stored, or null if null was written,
        // so the nullable numbers and flags survive the round trip.
        amount = parcel.readValue(Float::class.java.classLoader) as? Float
        maxAmount = parcel.readValue(Float::class.java.classLoader) as? Float
        startDateTime = parcel.readString()
        endDateTime = parcel.readString()
        // Written with writeFloat because this field cannot be null, so it needs no null marker.
        minimumCartValueAllowed = parcel.readFloat()
        name = parcel.readString()
        code = parcel.readString()
        couponType = parcel.readString()
        // A null array is written as a null string and read back as null; otherwise text such as
        // [1,2] is parsed back into a JsonArray.
        appliedFiltersCourses = parcel.readString()?.let { JsonParser.parseString(it).asJsonArray }
        appliedFiltersUsers = parcel.readString()?.let { JsonParser.parseString(it).asJsonArray }
        isApplicableToAllCourses = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isApplicableToAllStudents = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        totalLimit = parcel.readValue(Int::class.java.classLoader) as? Int
        userLimit = parcel.readValue(Int::class.java.classLoader) as? Int
        isVisible = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        creditMode = parcel.readString()
        // createStringArray gives null when a null array was written.
        courses = parcel.createStringArray()
        users = parcel.createStringArray()
        isActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountType)
        parcel.writeValue(amount)
        parcel.writeValue(maxAmount)
        parcel.writeString(startDateTime)
        parcel.writeString(endDateTime)
        parcel.writeFloat(minimumCartValueAllowed)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(couponType)
        parcel.writeString(appliedFiltersCourses?.toString())
        parcel.writeString(appliedFiltersUsers?.toString())
        parcel.writeValue(isApplicableToAllCourses)
        parcel.writeValue(isApplicableToAllStudents)
        parcel.writeValue(totalLimit)
        parcel.writeValue(userLimit)
        parcel.writeValue(isVisible)
        parcel.writeString(creditMode)
        parcel.writeStringArray(courses)
        parcel.writeStringArray(users)
        parcel.writeValue(isActive)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponCreateModel> {
        override fun createFromParcel(parcel: Parcel): CouponCreateModel {
            return CouponCreateModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponCreateModel?> {
            return arrayOfNulls(size)
        }
    }
}
