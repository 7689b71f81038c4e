/*
 * Carries the label and colours of a tag shown on carousel and course cards. Gson parses it, and
 * it is flattened to a Parcel as four strings in a fixed order.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselTagModel():Parcelable {
    /**
     * The JSON key is "text", but the value is stored in heading, so the server and the code use
     * different names for the same label.
     */
    @SerializedName("text")
    @Expose
    var heading: String?= null

    @SerializedName("color")
    @Expose
    var color: String?= null

    @SerializedName("bgColor")
    @Expose
    var bgColor: String?= null

    @SerializedName("bgTriangleColor")
    @Expose
    var bgTriangleColor: String?= null

    constructor(parcel: Parcel) : this() {
        // Reads mirror writeToParcel: heading, color, bgColor, bgTriangleColor. Parcel strings
        // keep null, so a missing colour stays null after the round trip.
        heading = parcel.readString()
        color = parcel.readString()
        bgColor = parcel.readString()
        bgTriangleColor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(color)
        parcel.writeString(bgColor)
        parcel.writeString(bgTriangleColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarouselTagModel> {
        override fun createFromParcel(parcel: Parcel): CarouselTagModel {
            return CarouselTagModel(parcel)
        }

        override fun newArray(size: Int): Array<CarouselTagModel?> {
            return arrayOfNulls(size)
        }
    }
}
