/*
 * Wraps a SafetyNetResponse under the GraphQL key data, and lets the whole response be passed
 * between components as a Parcelable.
 */
package co.valmera.app.data.model.dynamiccards.safetynet

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy take only data into account and ignore anything
 * held by the base class.
 */
data class SafetyNetBaseResponseModel(
    @Expose
    @SerializedName("data")
    var data: SafetyNetResponse? = null
) : GraphQLBaseResponseModel(), Parcelable {
    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(SafetyNetResponse::class.java?.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // data is written after the base class fields. writeParcelable writes the nested object's
        // class name first, and readParcelable uses that name with the supplied class loader to
        // rebuild it.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SafetyNetBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): SafetyNetBaseResponseModel {
            return SafetyNetBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<SafetyNetBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
