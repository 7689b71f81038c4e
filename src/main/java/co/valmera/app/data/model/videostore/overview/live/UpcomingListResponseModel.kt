/*
 * Top-level response wrapper: Gson fills the message and status strings and nests the data object
 * as an UpcomingDataModel, which in turn holds the UpcomingLiveModel list. Parceling this object
 * therefore parcels the whole tree.
 */
package co.valmera.app.data.model.videostore.overview.live

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpcomingListResponseModel() : Parcelable {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("data")
    @Expose
    var upcomingDataModel: UpcomingDataModel? = null

    constructor(parcel: Parcel) : this() {
        // readParcelable needs the class loader of UpcomingDataModel to resolve the class name
        // that writeParcelable stored. A null data field round-trips as null.
        upcomingDataModel = parcel.readParcelable(UpcomingDataModel::class.java.classLoader)
        message = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // data is written first, then message and status, matching the read order.
        parcel.writeParcelable(upcomingDataModel, flags)
        parcel.writeString(message)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpcomingListResponseModel> {
        override fun createFromParcel(parcel: Parcel): UpcomingListResponseModel {
            return UpcomingListResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingListResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
