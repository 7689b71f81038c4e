/*
 * Wraps a LiveClassesModel as the data payload of a GraphQL response and makes the wrapper
 * Parcelable. writeToParcel stores only data, and the Parcel constructor reads that one value
 * back, so a null data is still null after the trip.
 */
package co.valmera.app.data.model.dynamiccards.liveClasses

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import co.valmera.app.data.model.dynamiccards.LiveClassResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesMainResponseModel : GraphQLBaseResponseModel, Parcelable {

    @Expose
    @SerializedName("data")
    var data: LiveClassesModel? = null

    /**
     * Used when the object is built by Gson or in code. data stays null until it is set.
     */
    constructor() {}

    constructor(parcel: Parcel) {
        data = parcel.readParcelable(LiveClassResponse::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveClassesMainResponseModel> {
        override fun createFromParcel(parcel: Parcel): LiveClassesMainResponseModel {
            return LiveClassesMainResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveClassesMainResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
