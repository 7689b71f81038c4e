/*
 * Maps the "withAuth" JSON object, whose "cards" array lists the dynamic cards, and makes both
 * levels Parcelable. Each level writes its one field and reads it back in its parcel constructor,
 * so the card list nests as CardWithAuth, then CardWithAuthResponse, then DynamicCardsModel.
 */
package co.valmera.app.data.model.dynamiccards.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardWithAuth() : Parcelable {

    @SerializedName("withAuth")
    @Expose
    var withAuth: CardWithAuthResponse? = null

    constructor(parcel: Parcel) : this() {
        // Passes the nested class's class loader so Android can create the CardWithAuthResponse
        // recorded in the parcel; a null written at 69 reads back as null.
        withAuth = parcel.readParcelable(CardWithAuthResponse::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(withAuth, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardWithAuth> {
        override fun createFromParcel(parcel: Parcel): CardWithAuth {
            return CardWithAuth(parcel)
        }

        override fun newArray(size: Int): Array<CardWithAuth?> {
            return arrayOfNulls(size)
        }
    }

    class CardWithAuthResponse() : Parcelable {


        @SerializedName("cards")
        @Expose
        var cards : ArrayList<DynamicCardsModel>? = ArrayList()

        constructor(parcel: Parcel) : this() {
            // Reads each element through DynamicCardsModel.CREATOR because writeTypedList stores
            // no class names. If a null list was written, this returns null.
            cards = parcel.createTypedArrayList(DynamicCardsModel.CREATOR)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(cards)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CardWithAuthResponse> {
            override fun createFromParcel(parcel: Parcel): CardWithAuthResponse {
                return CardWithAuthResponse(parcel)
            }

            override fun newArray(size: Int): Array<CardWithAuthResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
