/*
 * Holds an image block for a card as Gson parses it: five strings, an optional CTAModel and an
 * optional DeeplinkModel. Both parcel methods handle the five strings first and the two nested
 * objects after them. Each nested object reads and writes its own fields inside this parcel, so
 * this class depends on CTAModel's own read and write staying in step.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardImageResponse() : Parcelable {

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("bgImage")
    var bgImage: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("src")
    var src: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        bgImage = parcel.readString()
        type = parcel.readString()
        src = parcel.readString()
        heading = parcel.readString()
        // readParcelable reads the class name that writeParcelable stored, loads that class
        // through the given class loader and calls its CREATOR; a null cta reads back as null.
        cta = parcel.readParcelable(CTAModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(bgImage)
        parcel.writeString(type)
        parcel.writeString(src)
        parcel.writeString(heading)
        parcel.writeParcelable(cta, flags)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardImageResponse> {
        override fun createFromParcel(parcel: Parcel): CardImageResponse {
            return CardImageResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardImageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
