/*
 * Response model for the carousel card: it extends GraphQLBaseResponseModel, with a "data" field
 * holding a CarouselCardNew, and it is Parcelable. Gson fills it through the no-arg constructor.
 * The parcel constructor calls that constructor first and then reads the data object.
 */
package co.valmera.app.data.model.dynamiccards.carouselFeaturedNew

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardNewResponse : GraphQLBaseResponseModel,Parcelable{

    @SerializedName("data")
    @Expose
    var data: CarouselCardNew? = null

    constructor():super()

    constructor(parcel: Parcel) : this() {
        // The unparceled CarouselCardNew carries only its title and viewAll, so its content list
        // is empty here.
        data = parcel.readParcelable(CarouselCardNew::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the base class's fields ahead of data, so the data object follows them in the
        // parcel.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselCardNewResponse> {
        override fun createFromParcel(parcel: Parcel): CarouselCardNewResponse {
            return CarouselCardNewResponse(parcel)
        }

        override fun newArray(size: Int): Array<CarouselCardNewResponse?> {
            return arrayOfNulls(size)
        }
    }
}
