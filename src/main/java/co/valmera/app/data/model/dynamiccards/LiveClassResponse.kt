/*
 * Carries the display data of a live class card: text fields, an image and icon, a progress value,
 * a deeplink and up to four emblem labels. Gson fills it from the JSON keys shown, and the
 * Parcelable pair writes and restores every field in one fixed order, which differs from the order
 * the properties are declared in.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.videostore.course.Label

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassResponse() : Parcelable {

    @Expose
    @SerializedName("emblem1")
    var emblem1: Label? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: Label? = null

    @Expose
    @SerializedName("emblem3")
    var emblem3: Label? = null

    @Expose
    @SerializedName("emblem4")
    var emblem4: Label? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("progress")
    var progress: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        icon = parcel.readString()
        imageUrl = parcel.readString()
        progress = parcel.readString()
        heading = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // Emblems use readValue, which reads the type tag that writeValue stored and picks the
        // class from it; the cast to Label? yields null when a null was written.
        emblem1 = parcel.readValue(Label::class.java.classLoader) as Label?
        emblem2 = parcel.readValue(Label::class.java.classLoader) as Label?
        emblem3 = parcel.readValue(Label::class.java.classLoader) as Label?
        emblem4 = parcel.readValue(Label::class.java.classLoader) as Label?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeString(imageUrl)
        parcel.writeString(progress)
        parcel.writeString(heading)
        parcel.writeParcelable(deeplink, flags)
        // writeValue puts a type tag ahead of each emblem, or a null tag when it is absent, so all
        // four slots are always present in the parcel and the reads stay aligned.
        parcel.writeValue(emblem1)
        parcel.writeValue(emblem2)
        parcel.writeValue(emblem3)
        parcel.writeValue(emblem4)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveClassResponse> {
        override fun createFromParcel(parcel: Parcel): LiveClassResponse {
            return LiveClassResponse(parcel)
        }

        override fun newArray(size: Int): Array<LiveClassResponse?> {
            return arrayOfNulls(size)
        }
    }
}
