/*
 * Represents a carousel card: a title, a "view all" call to action and a list of
 * CarouselCardItemNew entries. Only the title and the call to action are parceled. After
 * unparceling, content is the empty list created by its initializer, because the secondary
 * constructor runs this() first.
 */
package co.valmera.app.data.model.dynamiccards.carouselFeaturedNew

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardNew() : Parcelable {

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        // Reads viewAll with the CTAModel class loader, mirroring the writeParcelable call at 345.
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
    }

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("content")
    @Expose
    var content: ArrayList<CarouselCardItemNew>? = ArrayList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselCardNew> {
        override fun createFromParcel(parcel: Parcel): CarouselCardNew {
            return CarouselCardNew(parcel)
        }

        override fun newArray(size: Int): Array<CarouselCardNew?> {
            return arrayOfNulls(size)
        }
    }
}
