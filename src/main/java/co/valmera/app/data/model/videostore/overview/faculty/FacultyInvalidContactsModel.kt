/*
 * Describes one contact the server reported as invalid when faculties were added. The ids and the
 * signedUp flag are nullable Ints, and type and mobile are strings. Because strings and Ints
 * alternate in the parcel, the constructor's seven reads must follow writeToParcel call for call.
 * A swap would make a string read consume an Int slot, or the reverse, and corrupt every field
 * after it.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultyInvalidContactsModel() : Parcelable {

    @SerializedName("userId")
    @Expose
    var userId: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Kept as the nullable Int that is sent, and this class gives its values no meaning.
     */
    @SerializedName("signedUp")
    @Expose
    var signedUp: Int? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("tutorId")
    @Expose
    var tutorId: Int? = null

    @SerializedName("occoId")
    @Expose
    var occoId: Int? = null

    @SerializedName("ocodmId")
    @Expose
    var ocodmId: Int? = null

    constructor(parcel: Parcel) : this() {
        // Each Int read yields null when null was written, and as? Int avoids a cast exception on
        // any other type.
        userId = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readString()
        signedUp = parcel.readValue(Int::class.java.classLoader) as? Int
        mobile = parcel.readString()
        tutorId = parcel.readValue(Int::class.java.classLoader) as? Int
        occoId = parcel.readValue(Int::class.java.classLoader) as? Int
        ocodmId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(type)
        parcel.writeValue(signedUp)
        parcel.writeString(mobile)
        parcel.writeValue(tutorId)
        parcel.writeValue(occoId)
        parcel.writeValue(ocodmId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultyInvalidContactsModel> {
        override fun createFromParcel(parcel: Parcel): FacultyInvalidContactsModel {
            return FacultyInvalidContactsModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultyInvalidContactsModel?> {
            return arrayOfNulls(size)
        }
    }
}
