/*
 * Wraps an InlineVideoModel as the data payload of a GraphQL response and lets the wrapper travel
 * in a Parcel. The Parcel constructor reads back the single value that writeToParcel writes, so
 * the two must change together if fields are added.
 */
package co.valmera.app.data.model.dynamiccards.inlineVideo

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import co.valmera.app.data.model.dynamiccards.LiveClassResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InlineVideoResponseModel : GraphQLBaseResponseModel, Parcelable {

    @Expose
    @SerializedName("data")
    var data: InlineVideoModel? = null

    constructor() {}

    constructor(parcel: Parcel) {
        data = parcel.readParcelable(LiveClassResponse::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes the object's class name before its fields, or a null marker when
        // data is null. readParcelable uses that name to find the matching CREATOR.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InlineVideoResponseModel> {
        override fun createFromParcel(parcel: Parcel): InlineVideoResponseModel {
            return InlineVideoResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<InlineVideoResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
