/*
 * Wraps a GraphQL response whose "data" payload is a carousel of cards with text, so Gson can fill
 * it from JSON and Android can parcel it; the nested model writes and reads its own fields inside
 * this parcel.
 */
package co.valmera.app.data.model.dynamiccards.CarouselCardsWithText

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardsWithTextBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: CarouselCardsWithTextModel? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(CarouselCardsWithTextModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field when it rebuilds this type
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CarouselCardsWithTextBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): CarouselCardsWithTextBaseResponseModel {
            return CarouselCardsWithTextBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselCardsWithTextBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
