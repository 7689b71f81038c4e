/*
 * Wraps a GraphQL response whose "data" object Gson maps into an InfoTwoModel, and makes the
 * response Parcelable. writeToParcel writes the parent's part first and then the nested model. The
 * Parcel constructor rebuilds data through InfoTwoModel's Creator.
 */
package co.valmera.app.data.model.dynamiccards.Info

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: InfoTwoModel? = null

    constructor(parcel: Parcel) : this() {
        // readParcelable hands back null when null was written, so an absent data object survives
        // as null.
        data = parcel.readParcelable(InfoTwoModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by its CREATOR name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<InfoBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): InfoBaseResponseModel {
            return InfoBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<InfoBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
