/*
 * Describes a share card: a title, a view-all link, two image URLs, a heading and subheading, and
 * two emblems, each filled by Gson from the JSON key of the same name. Parcel support writes and
 * reads the eight fields in one fixed order, so the constructor and writeToParcel have to change
 * together.
 */
package co.valmera.app.data.model.dynamiccards.ShareCard

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareCardModel() : Parcelable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("bgImageUrl")
    @Expose
    var bgImageUrl: String? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("emblem1")
    @Expose
    var emblem1: EmblemModel? = null

    @SerializedName("emblem2")
    @Expose
    var emblem2: EmblemModel? = null

    /**
     * Mirrors writeToParcel step for step: swapping the imageUrl and bgImageUrl reads here alone
     * would silently exchange the two URLs, since both are plain strings.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        imageUrl = parcel.readString()
        bgImageUrl = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        // Each emblem is read with EmblemModel's loader; a null emblem comes back as null rather
        // than an empty object.
        emblem1 = parcel.readParcelable(EmblemModel::class.java.classLoader)
        emblem2 = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(bgImageUrl)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(emblem1, flags)
        parcel.writeParcelable(emblem2, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareCardModel> {
        override fun createFromParcel(parcel: Parcel): ShareCardModel {
            return ShareCardModel(parcel)
        }

        override fun newArray(size: Int): Array<ShareCardModel?> {
            return arrayOfNulls(size)
        }
    }



}
