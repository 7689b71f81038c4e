/*
 * Holds a card's type descriptor (name, id and a raw "properties" string), read from JSON through
 * Gson and passed between Android components as a Parcelable. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them: id, name, properties.
 */
package co.valmera.app.data.model.dynamiccards.cards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardType() : Parcelable {

    @SerializedName("name")
    @Expose
    var name: String? = AppHelper.HomeWidgetType.NONE.type

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("properties")
    @Expose
    var properties: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        properties = parcel.readString()
    }

    /**
     * The order here (id before name) differs from the declaration order; it must keep matching
     * the reads in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(properties)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardType> {
        override fun createFromParcel(parcel: Parcel): CardType {
            return CardType(parcel)
        }

        override fun newArray(size: Int): Array<CardType?> {
            return arrayOfNulls(size)
        }
    }
}
