/*
 * Describes a coupon together with the courses it applies to. Gson fills name, couponType,
 * courseCount and the courses list from JSON, and the Parcelable methods copy the same four fields
 * in that order. courseCount is stored on its own and is not derived from the size of the list
 * here.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponSelectedCoursesModel() : Parcelable {
        @SerializedName("name")        @Expose private var name: String? = null

        @SerializedName("couponType")        @Expose private var couponType: String? = null

        @SerializedName("courseCount")        @Expose private var courseCount: Int? = null

        @SerializedName("courses")        @Expose private var courses: ArrayList<CoursesModel>? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        couponType = parcel.readString()
        // writeValue tags the boxed Int, so a null count survives the round trip, and as? Int
        // turns a value of another type into null.
        courseCount = parcel.readValue(Int::class.java.classLoader) as? Int
        courses = parcel.createTypedArrayList(CoursesModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(couponType)
        parcel.writeValue(courseCount)
        parcel.writeTypedList(courses)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponSelectedCoursesModel> {
        override fun createFromParcel(parcel: Parcel): CouponSelectedCoursesModel {
            return CouponSelectedCoursesModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponSelectedCoursesModel?> {
            return arrayOfNulls(size)
        }
    }
}
