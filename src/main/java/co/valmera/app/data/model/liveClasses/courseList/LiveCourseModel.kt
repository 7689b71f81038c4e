/*
 * Describes one live course from the server: a subscriber count, an id, a name and a selection
 * flag stored as an Int. It copies all four through a Parcel. The nullable Ints go through
 * writeValue and readValue, which record a type tag, so a null is kept as null across the round
 * trip.
 */
package co.valmera.app.data.model.liveClasses.courseList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveCourseModel() : Parcelable {
    @SerializedName("subscribers")
    @Expose
    var subscribers: Int? = null

    @SerializedName("courseId")
    @Expose
    var courseId: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("isSelected")
    @Expose
    var isSelected: Int? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them: subscribers, courseId, name,
     * isSelected. Reading them in another order would put one Int's value into another field. The
     * safe cast turns any non-Int value into null.
     */
    constructor(parcel: Parcel) : this() {
        subscribers = parcel.readValue(Int::class.java.classLoader) as? Int
        courseId = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        isSelected = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(subscribers)
        parcel.writeValue(courseId)
        parcel.writeString(name)
        parcel.writeValue(isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveCourseModel> {
        override fun createFromParcel(parcel: Parcel): LiveCourseModel {
            return LiveCourseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveCourseModel?> {
            return arrayOfNulls(size)
        }
    }
}
