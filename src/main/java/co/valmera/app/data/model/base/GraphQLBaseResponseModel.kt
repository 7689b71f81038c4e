/*
 * Base response that Gson fills with a position and an error, and that Android can parcel by
 * writing and reading both fields in the same order.
 */
package co.valmera.app.data.model.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class GraphQLBaseResponseModel() : Parcelable {

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null

    @Expose
    @SerializedName("errors")
    var errors: GraphQLError? = null

    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue so a null newPosition survives the round trip; reads
        // must follow the write order.
        newPosition = parcel.readValue(Int::class.java.classLoader) as? Int
        errors = parcel.readParcelable(GraphQLError::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(newPosition)
        parcel.writeParcelable(errors, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel always builds this base class.
     */
    companion object CREATOR : Parcelable.Creator<GraphQLBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): GraphQLBaseResponseModel {
            return GraphQLBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<GraphQLBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
