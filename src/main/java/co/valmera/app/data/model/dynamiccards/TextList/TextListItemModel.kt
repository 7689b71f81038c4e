/*
 * Gson-mapped text list entry with an image URL, two text fields and a deeplink, that can be
 * written to and rebuilt from an Android Parcel. The constructor and writeToParcel must list the
 * four fields in the same order. The deeplink is parcelled through DeeplinkModel's own Parcelable
 * code.
 */
package co.valmera.app.data.model.dynamiccards.TextList

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextListItemModel() : Parcelable {

    /**
     * The three strings are read in write order: imageUrl, heading, subHeading. Changing that
     * order would silently swap their values, because all three are the same type.
     */
    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    /**
     * Null strings and a null deeplink are written as nulls and read back as nulls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR becomes the static field that Android requires to recreate this
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<TextListItemModel> {
        override fun createFromParcel(parcel: Parcel): TextListItemModel {
            return TextListItemModel(parcel)
        }

        override fun newArray(size: Int): Array<TextListItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
