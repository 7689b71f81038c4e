/*
 * Holds a GraphQL response whose "data" payload is an action carousel, so Gson can build it from
 * JSON and Android can pass it between components as a Parcelable. The carousel is written and
 * restored through its own Parcelable methods, nested inside this wrapper's parcel.
 */
package co.valmera.app.data.model.dynamiccards.ActionCarousel

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActionCarouselBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: ActionCarouselModel? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(ActionCarouselModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // A null carousel is stored as a null marker, so readParcelable in the parcel constructor
        // gives back null rather than an empty object.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionCarouselBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): ActionCarouselBaseResponseModel {
            return ActionCarouselBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ActionCarouselBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
