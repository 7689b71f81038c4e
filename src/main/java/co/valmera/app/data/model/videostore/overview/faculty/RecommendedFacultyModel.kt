/*
 * Holds one faculty entry that Gson decodes from the serialized keys, and lets it be passed
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR is what Android calls to rebuild an instance.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecommendedFacultyModel() : Parcelable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    constructor(parcel: Parcel) : this() {
        // writeValue and readValue keep a null id as null, which writeInt could not do. Reordering
        // this line without also changing writeToParcel would shift every later field.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        mobile = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(image)
        parcel.writeString(mobile)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendedFacultyModel> {
        override fun createFromParcel(parcel: Parcel): RecommendedFacultyModel {
            return RecommendedFacultyModel(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedFacultyModel?> {
            return arrayOfNulls(size)
        }
    }

}
