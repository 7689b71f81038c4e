/*
 * Carries a card's title, heading, subheading, type string, background image address and deeplink,
 * which Gson fills from the matching JSON keys, and moves them through a Parcel. Reading mirrors
 * writing field by field: five strings in a fixed order, then the nested DeeplinkModel. Any field
 * added or moved must change both the Parcel constructor and writeToParcel in the same position.
 */
package co.valmera.app.data.model.dynamiccards.FocusContent

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FocusContentModel() : Parcelable {

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("bgImageUrl")
    var bgImageUrl: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor(parcel: Parcel) : this() {
        // Strings come back in write order; a null title is written as a null marker and reads
        // back as null.
        title = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        type = parcel.readString()
        bgImageUrl = parcel.readString()
        // The deeplink is rebuilt through DeeplinkModel's Creator, using its class loader; a null
        // deeplink stays null.
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeString(type)
        parcel.writeString(bgImageUrl)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns size empty slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<FocusContentModel> {
        override fun createFromParcel(parcel: Parcel): FocusContentModel {
            return FocusContentModel(parcel)
        }

        override fun newArray(size: Int): Array<FocusContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
