/*
 * Wraps the reply to a faculty-add request: a FacultyAddedDataModel payload under data, plus
 * message and status strings. The payload is nested with writeParcelable, which also records its
 * class name, so reading it needs a class loader that can find FacultyAddedDataModel. The two
 * strings follow in a fixed order.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultyAddedResponseModel() : Parcelable {

    @SerializedName("data")
    @Expose
    var facultyAddedDataModel: FacultyAddedDataModel? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    constructor(parcel: Parcel) : this() {
        // A payload written as null reads back as null here.
        facultyAddedDataModel = parcel.readParcelable(FacultyAddedDataModel::class.java.classLoader)
        message = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(facultyAddedDataModel, flags)
        parcel.writeString(message)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultyAddedResponseModel> {
        override fun createFromParcel(parcel: Parcel): FacultyAddedResponseModel {
            return FacultyAddedResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultyAddedResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
