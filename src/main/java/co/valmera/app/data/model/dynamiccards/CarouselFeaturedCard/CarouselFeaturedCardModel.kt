/*
 * Describes a featured-card carousel: a title, an optional view-all CTA and a list of image
 * content entries. Gson fills it from the "data" object, and it travels between components as a
 * Parcelable. writeToParcel and the Parcel constructor both follow the order title, viewAll,
 * images, and changing one without the other shifts every later value.
 */
package co.valmera.app.data.model.dynamiccards.CarouselFeaturedCard

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CarouselFeaturedCardContentModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardModel() : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    /**
     * Defaults to an empty list, so when the JSON has no "images" key the carousel holds zero
     * entries instead of null.
     */
    @Expose
    @SerializedName("images")
    var images: ArrayList<CarouselFeaturedCardContentModel>? = ArrayList<CarouselFeaturedCardContentModel>()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // This read is the counterpart of writeTypedList and uses
        // CarouselFeaturedCardContentModel's CREATOR for each element. A list written as null is
        // restored as null.
        images = parcel.createTypedArrayList(CarouselFeaturedCardContentModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeTypedList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselFeaturedCardModel> {
        override fun createFromParcel(parcel: Parcel): CarouselFeaturedCardModel {
            return CarouselFeaturedCardModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselFeaturedCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
