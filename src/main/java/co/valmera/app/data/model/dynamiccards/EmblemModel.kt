/*
 * Represents a small labelled badge with text, text and background colours, an icon and its own
 * deeplink. CourseListingItemModel uses it for its status, emblem and likeEmblem fields. Gson
 * fills it from JSON, and its parcel form is four strings followed by the nested deeplink.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmblemModel():Parcelable {
    @SerializedName("text")
    @Expose
    var text: String?= null

    @SerializedName("color")
    @Expose
    var color: String?= null

    @SerializedName("bgColor")
    @Expose
    var bgColor: String?= null

    @SerializedName("icon")
    @Expose
    var icon: String?= null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel?= null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        color = parcel.readString()
        bgColor = parcel.readString()
        icon = parcel.readString()
        // The deeplink is read last because writeToParcel writes it after the four strings. Moving
        // either call on its own would make this read treat string data as a parcelable.
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
        parcel.writeString(bgColor)
        parcel.writeString(icon)
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmblemModel> {
        override fun createFromParcel(parcel: Parcel): EmblemModel {
            return EmblemModel(parcel)
        }

        override fun newArray(size: Int): Array<EmblemModel?> {
            return arrayOfNulls(size)
        }
    }
}
