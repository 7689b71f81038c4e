/*
 * Wraps a GraphQL response whose "data" object Gson maps into a FixedModel, and lets the response
 * travel through a Parcel. writeToParcel first runs the parent's writeToParcel and then nests the
 * FixedModel. The Parcel constructor rebuilds data through FixedModel's own Creator.
 */
package co.valmera.app.data.model.dynamiccards.Fixed

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FixedBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: FixedModel? = null

    constructor(parcel: Parcel) : this() {
        // readParcelable returns null where null was written, so a response without data stays
        // null after unparceling.
        data = parcel.readParcelable(FixedModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android runtime looks this object up by the name CREATOR when it rebuilds the response
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FixedBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): FixedBaseResponseModel {
            return FixedBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FixedBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
