/*
 * Describes one dynamic card: its JSON fields give its type, query, cache key and order. It also
 * holds runtime state: loaded data, an error flag, a position and a loading flag. Only the four
 * JSON fields go through the parcel, so an unparceled instance gets the runtime fields' defaults:
 * null, false, -1 and true.
 */
package co.valmera.app.data.model.dynamiccards.cards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DynamicCardsModel() : Parcelable {

    constructor(parcel: Parcel) : this() {
        // These reads must stay in the same order as the writes in writeToParcel.
        type = parcel.readParcelable(CardType::class.java.classLoader)
        query = parcel.readString()
        cacheKey = parcel.readString()
        order = parcel.readString()
    }

    @SerializedName("type")
    @Expose
    var type: CardType? = null

    @SerializedName("query")
    @Expose
    var query: String? = null

    @SerializedName("cacheKey")
    @Expose
    var cacheKey: String? = null

    @SerializedName("order")
    @Expose
    var order: String? = null

    /**
     * Star-projected, so it can hold any payload type, and readers must cast data back to the type
     * they expect.
     */
    var data : DynamicCardData<*>? = null

    var hasError: Boolean = false

    /**
     * Starts at -1. It is not parceled, so it returns to -1 after unparceling.
     */
    var newPosition = -1

    /**
     * Starts true, so a new card counts as loading until something clears this flag.
     */
    var isLoading = true


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeString(query)
        parcel.writeString(cacheKey)
        parcel.writeString(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicCardsModel> {
        override fun createFromParcel(parcel: Parcel): DynamicCardsModel {
            return DynamicCardsModel(parcel)
        }

        override fun newArray(size: Int): Array<DynamicCardsModel?> {
            return arrayOfNulls(size)
        }
    }
}
