/*
 * Holds one feedback option with its text, colour, id and url from JSON, plus a selection flag
 * kept only in memory. The parcel carries the four strings in the order text, color, id, url.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackOptionsModel() : Parcelable{
    @SerializedName("text")
    @Expose
    var text: String?= null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    // variable used locally, not from api
    var isSelected: Boolean = false

    /**
     * isSelected is neither written nor read in the parcel, so an option rebuilt from a parcel
     * always starts as false, whatever its value was before writing.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        color = parcel.readString()
        id = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackOptionsModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackOptionsModel {
            return FeedbackOptionsModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackOptionsModel?> {
            return arrayOfNulls(size)
        }
    }
}
