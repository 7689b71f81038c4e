/*
 * Wraps a GraphQL response whose "data" payload is a CarouselEventsModel, so Gson can parse the
 * whole response and Android components can pass it along as a Parcelable. The CREATOR companion
 * builds instances through the Parcel constructor, which restores data from the parcel.
 */
package co.valmera.app.data.model.dynamiccards.CarouselEvents

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselEventsBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: CarouselEventsModel? = null

    constructor(parcel: Parcel) : this() {
        // Passing CarouselEventsModel's class loader lets readParcelable find that class's
        // CREATOR. A null data value written by writeParcelable reads back as null.
        data = parcel.readParcelable(CarouselEventsModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselEventsBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): CarouselEventsBaseResponseModel {
            return CarouselEventsBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselEventsBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
