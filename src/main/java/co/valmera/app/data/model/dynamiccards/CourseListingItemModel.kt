/*
 * Describes one item in a course listing: image, headings, prices, a faded value held as a string,
 * a tag, a deeplink and three EmblemModel fields. Gson fills it from JSON, and the Parcelable
 * methods flatten it. Each nested EmblemModel, CarouselTagModel and DeeplinkModel writes and reads
 * its own part of this object's stream. Only each nested model's own write and read need to agree
 * with each other; this class just needs to call them in a matching order.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseListingItemModel() : Parcelable {
    /**
     * status, emblem and likeEmblem share the EmblemModel type. Each has its own text, colours,
     * icon and deeplink, so one item can carry three independent badges.
     */
    @SerializedName("status")
    @Expose
    var status: EmblemModel?= null

    @SerializedName("tag")
    @Expose
    var tag: CarouselTagModel?= null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String?= null

    @SerializedName("heading")
    @Expose
    var heading: String?= null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String?= null

    @SerializedName("subHeadingIcon")
    @Expose
    var subHeadingIcon: String?= null

    @SerializedName("emblem")
    @Expose
    var emblem: EmblemModel?= null

    @SerializedName("priceText")
    @Expose
    var priceText: String?= null

    @SerializedName("strikeThroughPriceText")
    @Expose
    var strikeThroughPriceText: String?= null

    @SerializedName("percentageText")
    @Expose
    var percentageText: String?= null

    /**
     * faded arrives from JSON as a string, not a Boolean. It is stored and parcelled exactly as
     * given.
     */
    @SerializedName("faded")
    @Expose
    var faded: String?= null

    @SerializedName("likeEmblem")
    @Expose
    var likeEmblem: EmblemModel?= null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    /**
     * Thirteen values are read here in a fixed order: status, tag, five strings, emblem, four strings,
     * likeEmblem, deeplink. It must mirror writeToParcel one to one. Inserting a field on only one
     * side shifts everything read after it.
     */
    constructor(parcel: Parcel) : this() {
        // Each readParcelable passes the class loader of the type it expects, so the nested object
        // can be instantiated from the class name that writeParcelable recorded. A null written on
        // the other side comes back as null here.
        status = parcel.readParcelable(EmblemModel::class.java.classLoader)
        tag = parcel.readParcelable(CarouselTagModel::class.java.classLoader)
        imageUrl = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        subHeadingIcon = parcel.readString()
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        priceText = parcel.readString()
        strikeThroughPriceText = parcel.readString()
        percentageText = parcel.readString()
        faded = parcel.readString()
        likeEmblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags is passed through unchanged to every nested writeParcelable call.
        parcel.writeParcelable(status, flags)
        parcel.writeParcelable(tag, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeString(subHeadingIcon)
        parcel.writeParcelable(emblem, flags)
        parcel.writeString(priceText)
        parcel.writeString(strikeThroughPriceText)
        parcel.writeString(percentageText)
        parcel.writeString(faded)
        parcel.writeParcelable(likeEmblem, flags)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseListingItemModel> {
        override fun createFromParcel(parcel: Parcel): CourseListingItemModel {
            return CourseListingItemModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseListingItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
