/*
 * Describes a card carousel with a title, heading, description, optional view-all call to action
 * and card list, mapped from JSON by Gson and passed between Android components as a Parcelable.
 */
package co.valmera.app.data.model.dynamiccards.CarouselCardsWithText

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CardResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CarouselCardsWithTextModel() : Parcelable {

    @SerializedName("cards")
    @Expose
    var cards: ArrayList<CardResponseModel>? = ArrayList<CardResponseModel>()

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    constructor(
        parcel: Parcel
    ) : this() {
        // Field order here is title, viewAll, heading, description, cards and must match
        // writeToParcel, since a parcel holds values by position with no keys; swapping heading
        // and description on one side only would silently swap their text.
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        heading = parcel.readString()
        description = parcel.readString()
        cards = parcel.createTypedArrayList(CardResponseModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(heading)
        parcel.writeString(description)
        // A null cards list is written as a -1 count and read back as null, not as an empty list.
        parcel.writeTypedList(cards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselCardsWithTextModel> {
        override fun createFromParcel(parcel: Parcel): CarouselCardsWithTextModel {
            return CarouselCardsWithTextModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselCardsWithTextModel?> {
            return arrayOfNulls(size)
        }
    }
}
