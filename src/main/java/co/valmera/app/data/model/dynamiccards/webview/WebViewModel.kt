/*
 * Holds one web-view card's title, url, viewAll call-to-action and height, filled by Gson from
 * JSON and carried across Android Parcels. writeToParcel and the Parcel constructor share one
 * field order.
 */
package co.valmera.app.data.model.dynamiccards.webview

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebViewModel() : Parcelable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    /**
     * Starts at -1. The class has a no-arg constructor, so Gson keeps this value when the JSON has
     * no height key, and a Parcel round trip preserves it.
     */
    @SerializedName("height")
    @Expose
    var height: Int = -1

    /**
     * Reads in the same order that writeToParcel writes: title, url, viewAll, height. A Parcel
     * stores no field names, so reordering only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        url = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        height = parcel.readInt()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebViewModel> {
        override fun createFromParcel(parcel: Parcel): WebViewModel {
            return WebViewModel(parcel)
        }

        override fun newArray(size: Int): Array<WebViewModel?> {
            return arrayOfNulls(size)
        }
    }

}
