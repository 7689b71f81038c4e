/*
 * Describes a content carousel: a title, an optional view-all CTA, a list of image responses and
 * an auto-scroll setting. Gson fills it from the "data" object, and it moves between components as
 * a Parcelable through CREATOR and the Parcel constructor. The images list is stored with
 * writeList and readArrayList, which tag each element with its type. The sibling carousel models
 * use typed lists instead.
 */
package co.valmera.app.data.model.dynamiccards.ContentCarousel

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CardImageResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentCarouselModel() : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("images")
    var images: ArrayList<CardImageResponse>? = ArrayList<CardImageResponse>()

    /**
     * Holds -1 until a value is set, so a Gson parse that finds no "autoScroll" key keeps -1.
     */
    @Expose
    @SerializedName("autoScroll")
    var autoScroll : Int?= -1

    /**
     * Reads must follow the write order title, viewAll, images, autoScroll, or each value lands in the
     * wrong field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // readArrayList rebuilds each element that writeList stored with a type tag. The
        // CardImageResponse class loader is what resolves those elements. The result is then cast
        // to the declared list type.
        images = parcel.readArrayList(CardImageResponse::class.java.classLoader) as ArrayList<CardImageResponse>?
        autoScroll = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeList(images)
        // writeValue stores the boxed Int with a type tag, so null survives the round trip. For
        // example, an autoScroll of null reads back as null, not as the -1 default, while 3 reads
        // back as 3.
        parcel.writeValue(autoScroll)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentCarouselModel> {
        override fun createFromParcel(parcel: Parcel): ContentCarouselModel {
            return ContentCarouselModel(parcel)
        }

        override fun newArray(size: Int): Array<ContentCarouselModel?> {
            return arrayOfNulls(size)
        }
    }
}
