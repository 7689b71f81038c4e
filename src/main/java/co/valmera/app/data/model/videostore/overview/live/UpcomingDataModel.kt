/*
 * Holds a page of upcoming live entries with a total count, as Gson decodes them from the keys
 * totalCount and list, and supports parceling.
 */
package co.valmera.app.data.model.videostore.overview.live

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UpcomingDataModel() : Parcelable {
    @SerializedName("totalCount")
    @Expose
    var totalCount: Int? = null

    @SerializedName("list")
    @Expose
    var upcomingLiveModelList: ArrayList<UpcomingLiveModel>? = null

    constructor(parcel: Parcel) : this() {
        // Passing UpcomingLiveModel uses its companion CREATOR to rebuild each element. A list
        // that writeTypedList wrote as null comes back null here rather than empty.
        upcomingLiveModelList = parcel.createTypedArrayList(UpcomingLiveModel)
        totalCount = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list goes first and then the count, mirroring the constructor.
        parcel.writeTypedList(upcomingLiveModelList)
        parcel.writeValue(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpcomingDataModel> {
        override fun createFromParcel(parcel: Parcel): UpcomingDataModel {
            return UpcomingDataModel(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
