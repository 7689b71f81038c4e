/*
 * Wraps a GraphQL response whose "data" object Gson maps into a FocusContentModel, and makes the
 * response Parcelable. writeToParcel runs the parent's writeToParcel before nesting the model. The
 * Parcel constructor restores data with FocusContentModel's Creator.
 */
package co.valmera.app.data.model.dynamiccards.FocusContent

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FocusContentBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: FocusContentModel? = null

    constructor(parcel: Parcel) : this() {
        // A null data written by writeParcelable reads back as null, so callers must still check
        // data after unparceling.
        data = parcel.readParcelable(FocusContentModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Found by the name CREATOR when Android unparcels this response.
     */
    companion object CREATOR : Parcelable.Creator<FocusContentBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): FocusContentBaseResponseModel {
            return FocusContentBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FocusContentBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
