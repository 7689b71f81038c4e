/*
 * Represents one item in a carousel: a heading, image and icon URLs, two deeplinks, a tag and
 * three emblems, all filled from JSON by Gson. The parcel carries the seven fields from heading to
 * deeplink, in the same order in both directions. The emblems are not parceled and have private
 * setters, so they stay null after unparceling; outside this class only reflection-based Gson can
 * set them.
 */
package co.valmera.app.data.model.dynamiccards.carouselFeaturedNew

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CarouselTagModel
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardItemNew() : Parcelable {

    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        imgUrl = parcel.readString()
        iconUrl = parcel.readString()
        headingIconUrl = parcel.readString()
        // Both deeplink fields use the DeeplinkModel class loader. A field written as null at 296
        // or 298 reads back as null.
        headingIconDeeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        tag = parcel.readParcelable(CarouselTagModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("imgUrl")
    @Expose
    var imgUrl: String? = null

    @SerializedName("iconUrl")
    @Expose
    var iconUrl: String? = null

    @SerializedName("headingIconUrl")
    @Expose
    var headingIconUrl: String? = null

    @SerializedName("headingIconDeeplink")
    @Expose
    var headingIconDeeplink: DeeplinkModel? = null

    @SerializedName("tag")
    @Expose
    var tag: CarouselTagModel? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    /**
     * Gson sets this field directly by reflection, so the private setter does not block JSON
     * parsing; other classes can only read it.
     */
    @SerializedName("emblem1")
    @Expose
    var emblem1: EmblemModel? = null
        private set

    @SerializedName("emblem2")
    @Expose
    var emblem2: EmblemModel? = null
        private set

    @SerializedName("emblem3")
    @Expose
    var emblem3: EmblemModel? = null
        private set

    /**
     * Keep these writes in the same order as the reads in the parcel constructor. Any new field
     * must be added at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(imgUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(headingIconUrl)
        parcel.writeParcelable(headingIconDeeplink, flags)
        parcel.writeParcelable(tag, flags)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselCardItemNew> {
        override fun createFromParcel(parcel: Parcel): CarouselCardItemNew {
            return CarouselCardItemNew(parcel)
        }

        override fun newArray(size: Int): Array<CarouselCardItemNew?> {
            return arrayOfNulls(size)
        }
    }
}
