/*
 * Holds a server reply whose "data" object carries the course list, along with "message" and
 * "status" strings. Gson fills it, and it is Parcelable so it can be passed between Android
 * components. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them: the nested model first, then message, then status.
 */
package co.valmera.app.data.model.liveClasses.courseList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseListResponseModel() : Parcelable {
    @SerializedName("data")
    @Expose
    var courseListModel: CourseListModel? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    constructor(parcel: Parcel) : this() {
        // The class loader of CourseListModel lets the Parcel find that type's CREATOR. A null
        // model written by writeParcelable is read back as null.
        courseListModel = parcel.readParcelable(CourseListModel::class.java.classLoader)
        message = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(courseListModel, flags)
        parcel.writeString(message)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseListResponseModel> {
        override fun createFromParcel(parcel: Parcel): CourseListResponseModel {
            return CourseListResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseListResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
