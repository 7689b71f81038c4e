/*
 * Holds one card's title, "viewAll" call to action, images, colour, heading lines, subheading icon
 * and emblem, which Gson fills from JSON keys of the same names, and copies them through a Parcel.
 * Nine values cross the Parcel in a fixed sequence that mixes strings with two nested Parcelables,
 * viewAll second and emblem last. The Parcel constructor must mirror writeToParcel exactly, or
 * values land in the wrong fields.
 */
package co.valmera.app.data.model.dynamiccards.Info

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.EmblemModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoTwoModel() : Parcelable {

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("bgImageUrl")
    var bgImageUrl: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("subHeadingIcon")
    var subHeadingIcon: String? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        // viewAll sits between title and imageUrl in both methods; if it was written as null, the
        // read returns null and continues with imageUrl.
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        imageUrl = parcel.readString()
        bgColor = parcel.readString()
        bgImageUrl = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        subHeadingIcon = parcel.readString()
        // The emblem is read last because writeToParcel writes it last; it is rebuilt through
        // EmblemModel's Creator.
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Nesting with the caller's flags passes the same write context on to CTAModel's
        // writeToParcel.
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(bgColor)
        parcel.writeString(bgImageUrl)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeString(subHeadingIcon)
        parcel.writeParcelable(emblem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns an array of size null entries.
     */
    companion object CREATOR : Parcelable.Creator<InfoTwoModel> {
        override fun createFromParcel(parcel: Parcel): InfoTwoModel {
            return InfoTwoModel(parcel)
        }

        override fun newArray(size: Int): Array<InfoTwoModel?> {
            return arrayOfNulls(size)
        }
    }
}
