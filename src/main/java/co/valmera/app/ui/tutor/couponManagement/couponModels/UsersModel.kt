/*
 * Carries one user's id, name, mobile and image URL. Gson fills these from JSON, and Android
 * parcels carry the object between components.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A user in a coupon answer: name, mobile and picture.
 */
class UsersModel() : Parcelable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    /**
     * Reads follow writeToParcel's order exactly. A new field must be written and read at the same
     * position in both, or every later value shifts into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        mobile = parcel.readString()
        imageUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UsersModel> {
        override fun createFromParcel(parcel: Parcel): UsersModel = UsersModel(parcel)

        override fun newArray(size: Int): Array<UsersModel?> = arrayOfNulls(size)
    }
}
