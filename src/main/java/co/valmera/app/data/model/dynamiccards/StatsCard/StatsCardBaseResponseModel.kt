/*
 * Gson-mapped GraphQL response for a stats card, with its payload under "data" as a
 * StatsCardModel, that can also be written to and rebuilt from an Android Parcel. Writing runs the
 * base class's writeToParcel first and then appends the payload. The Parcel constructor reads
 * newPosition and errors before data, so both sides must keep the same field order.
 */
package co.valmera.app.data.model.dynamiccards.StatsCard

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import co.valmera.app.data.model.base.GraphQLError

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: StatsCardModel? = null

    /**
     * Reads the two base fields and then the nested model, matching the write order. A payload
     * written as null by writeParcelable is read back as null.
     */
    constructor(parcel: Parcel) : this() {
        newPosition = parcel.readValue(Int::class.java.classLoader) as? Int
        errors = parcel.readParcelable(GraphQLError::class.java.classLoader)
        data = parcel.readParcelable(StatsCardModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constructor expects the base class to write newPosition and then errors here, so any
        // change to the base fields must also change the constructor's reads.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StatsCardBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): StatsCardBaseResponseModel {
            return StatsCardBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<StatsCardBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
