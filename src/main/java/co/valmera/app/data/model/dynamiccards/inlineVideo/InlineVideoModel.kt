/*
 * Holds an inline video card that Gson fills from the JSON keys named in each @SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle title, viewAll, deeplink and autoPlay in the same order. CREATOR is what Android uses to
 * rebuild an instance from a parcel.
 */
package co.valmera.app.data.model.dynamiccards.inlineVideo

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InlineVideoModel : Parcelable {


    @Expose
    @SerializedName("contents")
    var contents: ArrayList<ContentBaseModel> = ArrayList()

    /**
     * Starts at -1 and keeps that value when the JSON has no autoPlay key.
     */
    @Expose
    @SerializedName("autoPlay")
    var autoPlay: Int? = -1

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor() {}
    constructor(parcel: Parcel) {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // readValue returns the boxed value that writeValue stored, so -1 comes back as -1 and
        // null as null. The safe cast turns any value that is not an Int into null instead of
        // throwing.
        autoPlay = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeValue(autoPlay)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field that Parcel looks up. newArray only
     * allocates an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<InlineVideoModel> {
        override fun createFromParcel(parcel: Parcel): InlineVideoModel {
            return InlineVideoModel(parcel)
        }

        override fun newArray(size: Int): Array<InlineVideoModel?> {
            return arrayOfNulls(size)
        }
    }

}
