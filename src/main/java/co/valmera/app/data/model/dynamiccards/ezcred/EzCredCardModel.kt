/*
 * Describes a card with a title, an image, a background colour or image, headings with icons and
 * two emblems, mapped from JSON by Gson and carried between Android components as a Parcel. Eight
 * strings are written first, then the two EmblemModel parcelables. The Parcel constructor reads
 * them back in the same sequence, and CREATOR sends unparceling through that constructor.
 */
package co.valmera.app.data.model.dynamiccards.ezcred

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EzCredCardModel() : Parcelable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    /**
     * Kept as the raw string from the response; nothing here parses it into a colour value.
     */
    @SerializedName("bgColor")
    @Expose
    var bgColor: String? = null

    @SerializedName("bgImageUrl")
    @Expose
    var bgImageUrl: String? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("headingIcon")
    @Expose
    var headingIcon: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("subHeadingIcon")
    @Expose
    var subHeadingIcon: String? = null

    @SerializedName("emblem")
    @Expose
    var emblem: EmblemModel? = null

    @SerializedName("emblem1")
    @Expose
    var emblem1: EmblemModel? = null

    /**
     * Each read must match writeToParcel slot by slot. Adding a field to only one of the two
     * methods shifts every value after it.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        imageUrl = parcel.readString()
        bgColor = parcel.readString()
        bgImageUrl = parcel.readString()
        heading = parcel.readString()
        headingIcon = parcel.readString()
        subHeading = parcel.readString()
        subHeadingIcon = parcel.readString()
        // Both emblems use EmblemModel's class loader so its CREATOR can be found, and a null
        // emblem comes back as null.
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        emblem1 = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(bgColor)
        parcel.writeString(bgImageUrl)
        parcel.writeString(heading)
        parcel.writeString(headingIcon)
        parcel.writeString(subHeading)
        parcel.writeString(subHeadingIcon)
        parcel.writeParcelable(emblem, flags)
        parcel.writeParcelable(emblem1, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EzCredCardModel> {
        override fun createFromParcel(parcel: Parcel): EzCredCardModel {
            return EzCredCardModel(parcel)
        }

        override fun newArray(size: Int): Array<EzCredCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
