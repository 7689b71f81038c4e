/*
 * Describes one faculty entry as Gson decodes it, with mobile, name and image strings. The numeric
 * id and the isActive and canDelete flags are kept as nullable Ints. The Ints go through
 * writeValue and readValue so that a missing value comes back from a parcel as null rather than 0.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultiesInfoModel() : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    /**
     * Held as an Int, not a Boolean, as the JSON carries it, and no meaning is given to it here.
     */
    @SerializedName("isActive")
    @Expose
    var isActive: Int? = null

    @SerializedName("canDelete")
    @Expose
    var canDelete: Int? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns null for a value written as null. The safe cast as? Int also turns any
        // non-Int value into null instead of throwing.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        isActive = parcel.readValue(Int::class.java.classLoader) as? Int
        canDelete = parcel.readValue(Int::class.java.classLoader) as? Int
        mobile = parcel.readString()
        name = parcel.readString()
        image = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(isActive)
        parcel.writeValue(canDelete)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultiesInfoModel> {
        override fun createFromParcel(parcel: Parcel): FacultiesInfoModel {
            return FacultiesInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultiesInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
