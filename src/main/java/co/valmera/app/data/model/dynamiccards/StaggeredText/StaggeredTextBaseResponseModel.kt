/*
 * Holds a GraphQL response whose data key carries a staggered text card, so Gson can fill it from
 * JSON and Android can pass it in a Parcel. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads data with the card class's loader.
 */
package co.valmera.app.data.model.dynamiccards.StaggeredText

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {
    @SerializedName("data")
    @Expose
    var data: StaggeredTextModel? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(StaggeredTextModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaggeredTextBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): StaggeredTextBaseResponseModel {
            return StaggeredTextBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<StaggeredTextBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
