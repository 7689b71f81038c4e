/*
 * Holds the id and name of the organisation a coupon belongs to. Gson fills it from JSON, and
 * Android parcels carry it between components. The parcel constructor must read the fields in the
 * order writeToParcel writes them, id then name, or the two values swap.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The organisation a coupon belongs to.
 */
class OrganisationModel() : Parcelable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrganisationModel> {
        override fun createFromParcel(parcel: Parcel): OrganisationModel = OrganisationModel(parcel)

        override fun newArray(size: Int): Array<OrganisationModel?> = arrayOfNulls(size)
    }
}
