/*
 * Wraps a GraphQL response whose "data" key Gson reads into a ListingWithoutFilterModel, so that
 * the whole response can be passed between Android components as a Parcelable.
 */
package co.valmera.app.data.model.dynamiccards.ListingWithoutFilter

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: ListingWithoutFilterModel? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(ListingWithoutFilterModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it a static CREATOR field on the class, which Android
     * uses to rebuild the object through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ListingWithoutFilterBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): ListingWithoutFilterBaseResponseModel {
            return ListingWithoutFilterBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ListingWithoutFilterBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
