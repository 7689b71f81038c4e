/*
 * Holds a student's profile header as Gson reads it from the JSON keys in @SerializedName, and
 * lets it move between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package co.valmera.app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MetaData() : Parcelable {

    /**
     * -1 stays as the value when the JSON omits the key, because Gson builds the object with the
     * no-arg constructor and sets only the keys that are present.
     */
    @SerializedName("studentId")
    @Expose
    var studentId: Int = -1

    @SerializedName("userId")
    @Expose
    var userId: Int = -1

    @SerializedName("type")
    @Expose
    var type: Int = -1

    @SerializedName("studentConversationId")
    @Expose
    var studentConversationId: Int = -1

    @SerializedName("isActive")
    @Expose
    var isActive: Int = -1

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    /**
     * Reads must mirror writeToParcel field for field, because parcel values carry no names. The
     * four strings sit between the first three ints and the last two, so moving
     * studentConversationId before name would misread every later value.
     */
    constructor(parcel: Parcel) : this() {
        studentId = parcel.readInt()
        userId = parcel.readInt()
        type = parcel.readInt()
        name = parcel.readString()
        email = parcel.readString()
        mobile = parcel.readString()
        imageUrl = parcel.readString()
        studentConversationId = parcel.readInt()
        isActive = parcel.readInt()
    }

    /**
     * writeString accepts null and readString gives null back, so the nullable strings keep their
     * null state across a round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(studentId)
        parcel.writeInt(userId)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(imageUrl)
        parcel.writeInt(studentConversationId)
        parcel.writeInt(isActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to unparcel MetaData. newArray supplies the
     * typed array used for parcelled arrays.
     */
    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            return MetaData(parcel)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }

}
