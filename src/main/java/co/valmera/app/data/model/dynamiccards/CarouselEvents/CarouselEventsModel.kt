/*
 * Holds one events carousel section: a title, an optional view-all CTA and a list of card models.
 * Gson fills it from the response's "data" object, and the Parcelable code carries it between
 * components. Parcel values carry no field names, so writeToParcel and the Parcel constructor must
 * both use the order title, viewAll, cards.
 */
package co.valmera.app.data.model.dynamiccards.CarouselEvents

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CardResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselEventsModel() : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null


    /**
     * Starts as an empty list, so a new instance, or a Gson parse whose JSON has no "cards" key,
     * holds an empty list rather than null.
     */
    @Expose
    @SerializedName("cards")
    var cards: ArrayList<CardResponseModel>? = ArrayList<CardResponseModel>()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // createTypedArrayList pairs with writeTypedList and builds each element through
        // CardResponseModel's CREATOR. A null cards list reads back as null, not as the empty
        // default.
        cards = parcel.createTypedArrayList(CardResponseModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeTypedList(cards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselEventsModel> {
        override fun createFromParcel(parcel: Parcel): CarouselEventsModel {
            return CarouselEventsModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselEventsModel?> {
            return arrayOfNulls(size)
        }
    }
}
