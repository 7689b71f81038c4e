/*
 * Wraps the list of live courses that Gson reads from the JSON key "list". The list can be sent
 * through a Parcel, where it is written and read back as a typed list of LiveCourseModel.
 */
package co.valmera.app.data.model.liveClasses.courseList

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseListModel() : Parcelable {
    @SerializedName("list")
    @Expose
    var liveCourseListModel: ArrayList<LiveCourseModel>? = null

    constructor(parcel: Parcel) : this() {
        // This read must mirror the writeTypedList call in writeToParcel. A null list is written
        // as a length of -1 and comes back here as null, not as an empty list.
        liveCourseListModel = parcel.createTypedArrayList(LiveCourseModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(liveCourseListModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseListModel> {
        override fun createFromParcel(parcel: Parcel): CourseListModel {
            return CourseListModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseListModel?> {
            return arrayOfNulls(size)
        }
    }
}
