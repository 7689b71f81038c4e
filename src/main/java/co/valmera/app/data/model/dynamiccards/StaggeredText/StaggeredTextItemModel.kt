/*
 * Describes one entry of a staggered text card: heading, color, icon and background color strings
 * plus a deeplink, each filled by Gson from the matching JSON key. As a Parcelable it writes the
 * four strings and then the deeplink, and the Parcel constructor reads them back in that same
 * order.
 */
package co.valmera.app.data.model.dynamiccards.StaggeredText

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextItemModel() : Parcelable {
    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("bgColor")
    @Expose
    var bgColor: String? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    /**
     * Strings are told apart only by position, so reordering these reads without the same change
     * in writeToParcel would swap values such as color and bgColor silently.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        color = parcel.readString()
        icon = parcel.readString()
        bgColor = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(color)
        parcel.writeString(icon)
        parcel.writeString(bgColor)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaggeredTextItemModel> {
        override fun createFromParcel(parcel: Parcel): StaggeredTextItemModel {
            return StaggeredTextItemModel(parcel)
        }

        override fun newArray(size: Int): Array<StaggeredTextItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
