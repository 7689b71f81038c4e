/*
 * A resale permission that Gson fills from JSON and Android can pass through a Parcel.
 * writeToParcel writes status, description, label and key in that order, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in the same order. The two
 * sequences must stay aligned, since Parcel data has no field names.
 */
package co.valmera.app.data.model.videostore.overview

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ResellPermissionModel() : Parcelable {

    /**
     * Reads mirror writeToParcel exactly; reordering or adding a field on one side only shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readInt()
        description = parcel.readString()
        label = parcel.readString()
        key = parcel.readString()
    }

    @SerializedName("status")
    var status: Int = -1

    @SerializedName("description")
    var description: String? = null

    @SerializedName("label")
    var label: String? = null

    /**
     * Starts empty, yet a JSON null or a null written to the Parcel can still make it null.
     */
    @SerializedName("key")
    var key: String? = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(description)
        parcel.writeString(label)
        parcel.writeString(key)
    }

    /**
     * 0 signals that no file descriptors are included.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResellPermissionModel> {
        override fun createFromParcel(parcel: Parcel): ResellPermissionModel {
            return ResellPermissionModel(parcel)
        }

        override fun newArray(size: Int): Array<ResellPermissionModel?> {
            return arrayOfNulls(size)
        }
    }
}
