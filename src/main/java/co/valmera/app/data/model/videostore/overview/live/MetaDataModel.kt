/*
 * Carries four nullable integer values that Gson decodes from a metadata object, and makes them
 * Parcelable. The parcel order is canEdit, canDelete, canStartNew, isExistingSession, which
 * differs from the declaration order, so reads and writes must keep that same sequence.
 */
package co.valmera.app.data.model.videostore.overview.live

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MetaDataModel() : Parcelable {
    @SerializedName("isExistingSession")
    var isExistingSession:Int?=null

    @SerializedName("canDelete")
    var canDelete:Int?=null

    @SerializedName("canStartNew")
    var canStartNew:Int?=null

    @SerializedName("canEdit")
    var canEdit:Int?=null

    constructor(parcel: Parcel) : this() {
        // Each value goes through readValue with a cast, so a field written as null comes back as
        // null instead of 0.
        canEdit = parcel.readValue(Int::class.java.classLoader) as? Int
        canDelete = parcel.readValue(Int::class.java.classLoader) as? Int
        canStartNew = parcel.readValue(Int::class.java.classLoader) as? Int
        isExistingSession = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The order here is the contract with the parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(canEdit)
        parcel.writeValue(canDelete)
        parcel.writeValue(canStartNew)
        parcel.writeValue(isExistingSession)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaDataModel> {
        override fun createFromParcel(parcel: Parcel): MetaDataModel {
            return MetaDataModel(parcel)
        }

        override fun newArray(size: Int): Array<MetaDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
