/*
 * Holds a GraphQL error message that Gson maps from JSON and that Android passes in a Parcel as a
 * single string.
 */
package co.valmera.app.data.model.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GraphQLError() : Parcelable {

    @Expose
    @SerializedName("message")
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        // readString mirrors writeString, so a null message comes back as null.
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphQLError> {
        override fun createFromParcel(parcel: Parcel): GraphQLError {
            return GraphQLError(parcel)
        }

        override fun newArray(size: Int): Array<GraphQLError?> {
            return arrayOfNulls(size)
        }
    }

}
