/*
 * Models one row of the listing: heading texts and an icon, a status, a deeplink target and an
 * optional footer. Gson reads the row, and it is passed as a Parcelable. Nested objects are
 * parceled through their own writeToParcel methods and creators, so the row is flattened
 * recursively.
 */
package co.valmera.app.data.model.dynamiccards.ListingWithoutFilter

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.FeedbackOptionsModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterItemModel() : Parcelable {

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("subHeadingIcon")
    var subHeadingIcon: String? = null

    @Expose
    @SerializedName("status")
    var status: FeedbackOptionsModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    @Expose
    @SerializedName("footer")
    var footer: ListingWithoutFilterItemFooterModel? = null

    /**
     * Reads the three strings first, then status, deeplink and footer, in the same order that
     * writeToParcel uses. Any change to one method must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        subHeading = parcel.readString()
        subHeadingIcon = parcel.readString()
        status = parcel.readParcelable(FeedbackOptionsModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // Each nested read passes that type's class loader so the parcel can resolve its CREATOR.
        // A null written for a missing footer comes back as null.
        footer = parcel.readParcelable(ListingWithoutFilterItemFooterModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeString(subHeadingIcon)
        parcel.writeParcelable(status, flags)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeParcelable(footer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListingWithoutFilterItemModel> {
        override fun createFromParcel(parcel: Parcel): ListingWithoutFilterItemModel {
            return ListingWithoutFilterItemModel(parcel)
        }

        override fun newArray(size: Int): Array<ListingWithoutFilterItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
