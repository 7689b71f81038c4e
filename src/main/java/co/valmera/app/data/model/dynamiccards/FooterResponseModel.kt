/*
 * Describes a footer row with an icon, a heading and a deeplink, parsed by Gson from the keys
 * "icon", "heading" and "deeplink". writeToParcel emits the two strings and then the nested
 * deeplink, and the Parcel constructor reads them back in that same order to rebuild the object.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FooterResponseModel() : Parcelable {

    @SerializedName("icon")
    @Expose
    var icon: String?= null

    @SerializedName("heading")
    @Expose
    var heading: String?= null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    constructor(parcel: Parcel) : this() {
        icon = parcel.readString()
        heading = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(heading)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static field every Parcelable
     * needs. newArray only allocates an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<FooterResponseModel> {
        override fun createFromParcel(parcel: Parcel): FooterResponseModel {
            return FooterResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FooterResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
