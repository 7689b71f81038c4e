/*
 * Describes one action carousel (title, image, optional view-all call to action and a card list),
 * filled by Gson from the annotated JSON keys and passed between Android components as a
 * Parcelable.
 */
package co.valmera.app.data.model.dynamiccards.ActionCarousel

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CardResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ActionCarouselModel() : Parcelable {

    @SerializedName("cards")
    @Expose
    var cards: ArrayList<CardResponseModel>? = ArrayList<CardResponseModel>()

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null


    /**
     * Reads title, imageUrl, viewAll and cards in exactly the order writeToParcel wrote them;
     * moving one read without the matching write shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        imageUrl = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        cards = parcel.createTypedArrayList(CardResponseModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(viewAll, flags)
        // writeTypedList stores a null list as a -1 count, which createTypedArrayList turns back
        // into null, so null and empty lists stay distinct after a round trip.
        parcel.writeTypedList(cards)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionCarouselModel> {
        override fun createFromParcel(parcel: Parcel): ActionCarouselModel {
            return ActionCarouselModel(parcel)
        }

        override fun newArray(size: Int): Array<ActionCarouselModel?> {
            return arrayOfNulls(size)
        }
    }
}
