/*
 * Models a generic content card with an image, icon, headings, a type string, a progress value and
 * a deeplink. Gson fills it from JSON, and it is passed between screens as a Parcel. writeToParcel
 * and the Parcel constructor share one layout, and the deeplink is written as a nested parcelable
 * inside it.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentResponseModel() : Parcelable {

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String?= null

    /**
     * This is a non-null Int that defaults to AppHelper.TriState.NO.value. Gson builds the object
     * through the no-argument constructor, so when the JSON has no "progress" key, this default
     * stays in place.
     */
    @SerializedName("progress")
    @Expose
    var progress: Int = AppHelper.TriState.NO.value

    @SerializedName("type")
    @Expose
    var type: String?= null

    @SerializedName("icon")
    @Expose
    var icon: String?= null

    @SerializedName("heading")
    @Expose
    var heading: String?= null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String?= null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    /**
     * The parcel layout is type, progress, icon, heading, subHeading, deeplink, imageUrl. The int sits
     * between strings, so any reorder misreads every field after it.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        progress = parcel.readInt()
        icon = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        imageUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // progress is a non-null Int, so it goes through writeInt and no null marker is written
        // for it, unlike the nullable strings around it.
        parcel.writeInt(progress)
        parcel.writeString(icon)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentResponseModel> {
        override fun createFromParcel(parcel: Parcel): ContentResponseModel {
            return ContentResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ContentResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
