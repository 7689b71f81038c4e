/*
 * Holds one card's background colour, text lines, image address and emblem, which Gson fills from
 * JSON keys of the same names, and copies them to and from a Parcel. The Parcel constructor must
 * read in exactly the order writeToParcel writes: five strings, then the emblem. Reordering only
 * one side shifts every later value into the wrong field.
 */
package co.valmera.app.data.model.dynamiccards.Fixed

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.EmblemModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FixedModel() : Parcelable {

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    /**
     * readString returns null wherever writeString was given null, so fields missing from the JSON
     * stay null across the round trip.
     */
    constructor(parcel: Parcel) : this() {
        bgColor = parcel.readString()
        title = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        imageUrl = parcel.readString()
        // The emblem is nested last and is rebuilt through EmblemModel's Creator; a null emblem
        // comes back as null.
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeString(title)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(emblem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray gives size slots, all null, for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<FixedModel> {
        override fun createFromParcel(parcel: Parcel): FixedModel {
            return FixedModel(parcel)
        }

        override fun newArray(size: Int): Array<FixedModel?> {
            return arrayOfNulls(size)
        }
    }
}
