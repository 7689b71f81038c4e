/*
 * Holds two parallel footer slots, each with a heading, sub-heading, colour, icon and emblem,
 * which Gson fills from the JSON keys in @SerializedName and which are flattened into a Parcel for
 * passing between Android components. The parcel constructor reads the ten values in the same
 * order that writeToParcel writes them, so the two methods must always be edited together.
 */
package co.valmera.app.data.model.dynamiccards.ListingWithoutFilter

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterItemFooterModel() : Parcelable {

    @Expose
    @SerializedName("heading1")
    var heading1: String? = null

    @Expose
    @SerializedName("subHeading1")
    var subHeading1: String? = null

    /**
     * The colour stays a raw string because no parsing happens here, so a badly formed value only
     * shows up where it is used.
     */
    @Expose
    @SerializedName("headingColor1")
    var headingColor1: String? = null

    @Expose
    @SerializedName("headingIcon1")
    var headingIcon1: String? = null

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("heading2")
    var heading2: String? = null

    @Expose
    @SerializedName("subHeading2")
    var subHeading2: String? = null

    @Expose
    @SerializedName("headingColor2")
    var headingColor2: String? = null

    @Expose
    @SerializedName("headingIcon2")
    var headingIcon2: String? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null

    /**
     * A Parcel carries no field names, only positions. Reading slot 2 before slot 1, or adding a
     * field on one side only, shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        heading1 = parcel.readString()
        subHeading1 = parcel.readString()
        headingColor1 = parcel.readString()
        headingIcon1 = parcel.readString()
        // readParcelable gives back null when null was written, so a missing emblem survives the
        // round trip. The EmblemModel class loader lets the parcel find that type's creator.
        emblem1 = parcel.readParcelable(EmblemModel::class.java.classLoader)
        heading2 = parcel.readString()
        subHeading2 = parcel.readString()
        headingColor2 = parcel.readString()
        headingIcon2 = parcel.readString()
        emblem2 = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading1)
        parcel.writeString(subHeading1)
        parcel.writeString(headingColor1)
        parcel.writeString(headingIcon1)
        parcel.writeParcelable(emblem1, flags)
        parcel.writeString(heading2)
        parcel.writeString(subHeading2)
        parcel.writeString(headingColor2)
        parcel.writeString(headingIcon2)
        parcel.writeParcelable(emblem2, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListingWithoutFilterItemFooterModel> {
        override fun createFromParcel(parcel: Parcel): ListingWithoutFilterItemFooterModel {
            return ListingWithoutFilterItemFooterModel(parcel)
        }

        override fun newArray(size: Int): Array<ListingWithoutFilterItemFooterModel?> {
            return arrayOfNulls(size)
        }
    }
}
