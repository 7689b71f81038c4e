/*
 * Wraps a faculties API reply: the data payload as an AllFacultiesModel, plus message and status
 * strings kept as the server sends them. Parcelling nests the payload through its own
 * writeToParcel and then writes the two strings. The parcel constructor reads them in that same
 * order.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllFacultiesResponseModel() : Parcelable {

    @SerializedName("data")
    @Expose
    var allFacultiesModel: AllFacultiesModel? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    /**
     * Changing the field order here or in writeToParcel without changing the other misaligns every
     * later read.
     */
    constructor(parcel: Parcel) : this() {
        allFacultiesModel = parcel.readParcelable(AllFacultiesModel::class.java.classLoader)
        message = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(allFacultiesModel, flags)
        parcel.writeString(message)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllFacultiesResponseModel> {
        override fun createFromParcel(parcel: Parcel): AllFacultiesResponseModel {
            return AllFacultiesResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<AllFacultiesResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
