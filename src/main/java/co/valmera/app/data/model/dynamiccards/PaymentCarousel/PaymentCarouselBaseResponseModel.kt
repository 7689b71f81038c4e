/*
 * Holds a GraphQL response whose data key, as mapped by Gson, carries a payment carousel card, and
 * lets it travel between Android components as a Parcelable; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package co.valmera.app.data.model.dynamiccards.PaymentCarousel

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentCarouselBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {
    @SerializedName("data")
    @Expose
    var data: PaymentCarouselCardModel? = null

    constructor(parcel: Parcel) : this() {
        // The card class's loader lets the Parcel find the nested Parcelable class; a null data
        // reads back as null.
        data = parcel.readParcelable(PaymentCarouselCardModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentCarouselBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): PaymentCarouselBaseResponseModel {
            return PaymentCarouselBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentCarouselBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }


}
