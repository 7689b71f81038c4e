/*
 * Describes a price footer: current price, struck-through old price, discount percentage, heading,
 * icon and the colour of the price text, each a nullable string taken from JSON. It is parcelled
 * as six strings and travels nested inside CarouselFeaturedCardContentModel through its footer
 * field.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentPriceModel():Parcelable {
    /**
     * This field is declared first but is written and read last. Declaration order in the class
     * has no effect on parcel order; only the call order in writeToParcel and the Parcel
     * constructor sets it.
     */
    @SerializedName("priceTextColor")
    @Expose
    var priceTextColor: String?= null

    @SerializedName("icon")
    @Expose
    var icon: String?= null

    @SerializedName("heading")
    @Expose
    var heading: String?= null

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
     * The read order must match writeToParcel exactly: icon, heading, priceText,
     * strikeThroughPriceText, percentageText, priceTextColor.
     */
    constructor(parcel: Parcel) : this() {
        icon = parcel.readString()
        heading = parcel.readString()
        priceText = parcel.readString()
        strikeThroughPriceText = parcel.readString()
        percentageText = parcel.readString()
        priceTextColor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(heading)
        parcel.writeString(priceText)
        parcel.writeString(strikeThroughPriceText)
        parcel.writeString(percentageText)
        parcel.writeString(priceTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentPriceModel> {
        /**
         * Android calls this CREATOR to rebuild the object from a parcel, and it delegates
         * straight to the Parcel constructor.
         */
        override fun createFromParcel(parcel: Parcel): ContentPriceModel {
            return ContentPriceModel(parcel)
        }

        override fun newArray(size: Int): Array<ContentPriceModel?> {
            return arrayOfNulls(size)
        }
    }
}
