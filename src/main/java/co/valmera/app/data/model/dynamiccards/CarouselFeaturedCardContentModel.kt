/*
 * Holds one featured carousel card, with Gson filling each field from the JSON key named in its
 * @SerializedName and the Parcelable methods flattening the same fields so the card can travel in
 * a Bundle or Intent. Data leaves through writeToParcel and comes back through
 * CREATOR.createFromParcel, which calls the Parcel constructor. Both walk url, starUrl, tag,
 * deeplink and footer in the same order. The three nested models write and read their own fields
 * inside that stream.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardContentModel():Parcelable {
    @SerializedName("url")
    @Expose
    var url: String?= null

    @SerializedName("starUrl")
    @Expose
    var starUrl: String?= null

    @SerializedName("tag")
    @Expose
    var tag: CarouselTagModel? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    @SerializedName("footer")
    @Expose
    var footer: ContentPriceModel? = null

    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        starUrl = parcel.readString()
        // When writeParcelable was given null, readParcelable returns null here, so a card without
        // a tag keeps tag as null after the round trip.
        tag = parcel.readParcelable(CarouselTagModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        footer = parcel.readParcelable(ContentPriceModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(starUrl)
        parcel.writeParcelable(tag, flags)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeParcelable(footer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselFeaturedCardContentModel> {
        override fun createFromParcel(parcel: Parcel): CarouselFeaturedCardContentModel {
            return CarouselFeaturedCardContentModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselFeaturedCardContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
