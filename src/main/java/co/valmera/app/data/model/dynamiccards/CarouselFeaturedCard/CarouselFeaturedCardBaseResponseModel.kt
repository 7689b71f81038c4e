/*
 * Wraps a GraphQL response whose "data" payload is a CarouselFeaturedCardModel, so the same object
 * can come out of Gson parsing and be handed between Android components as a Parcelable.
 * Rebuilding from a parcel goes through CREATOR to the Parcel constructor, which reads data back.
 */
package co.valmera.app.data.model.dynamiccards.CarouselFeaturedCard

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: CarouselFeaturedCardModel? = null

    constructor(parcel: Parcel) : this() {
        // The class loader of CarouselFeaturedCardModel lets readParcelable resolve that type's
        // CREATOR. A data field that was null when written comes back null.
        data = parcel.readParcelable(CarouselFeaturedCardModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselFeaturedCardBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): CarouselFeaturedCardBaseResponseModel {
            return CarouselFeaturedCardBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselFeaturedCardBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
