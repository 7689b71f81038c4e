/*
 * Response model for fetching cards: it extends GraphQLBaseResponseModel, and its "data" field
 * holds a CardWithAuth, so the card list is found at data.withAuth.cards. Parceling carries only
 * that data object.
 */
package co.valmera.app.data.model.dynamiccards.cards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchCardsResponseModel : GraphQLBaseResponseModel, Parcelable {

    @SerializedName("data")
    @Expose
    var data: CardWithAuth? = null


    constructor() : super()

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(CardWithAuth::class.java.classLoader)
    }

    /**
     * Writes only data, and the parcel constructor reads only data, so the two sides stay aligned.
     * No fields of the base class are written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FetchCardsResponseModel> {
        override fun createFromParcel(parcel: Parcel): FetchCardsResponseModel {
            return FetchCardsResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FetchCardsResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
