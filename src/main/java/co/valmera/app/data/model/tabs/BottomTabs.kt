/*
 * Describes one bottom-navigation tab parsed from JSON and lets it travel between Android
 * components as a Parcelable. Gson fills the fields by their serialized names, and the parcel
 * constructor and writeToParcel move the same seven fields in one fixed order: five strings, then
 * two ints.
 */
package co.valmera.app.data.model.tabs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BottomTabs() : Parcelable {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("selectedImageUrl")
    var selectedImageUrl: String? = null

    @Expose
    @SerializedName("screen")
    var screen: String? = null

    @Expose
    @SerializedName("query")
    var query: String? = null

    /**
     * Stays -1 when the JSON omits the key, because Gson uses the no-arg constructor and keeps
     * this default; isNew works the same way.
     */
    @Expose
    @SerializedName("isHighlighted")
    var isHighlighted: Int = -1

    @Expose
    @SerializedName("isNew")
    var isNew: Int = -1


    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side would
     * shift values into the wrong fields, for example a screen value landing in query.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        imageUrl = parcel.readString()
        selectedImageUrl = parcel.readString()
        screen = parcel.readString()
        query = parcel.readString()
        isHighlighted = parcel.readInt()
        isNew = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(selectedImageUrl)
        parcel.writeString(screen)
        parcel.writeString(query)
        parcel.writeInt(isHighlighted)
        parcel.writeInt(isNew)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomTabs> {
        override fun createFromParcel(parcel: Parcel): BottomTabs {
            return BottomTabs(parcel)
        }

        override fun newArray(size: Int): Array<BottomTabs?> {
            return arrayOfNulls(size)
        }
    }
}
