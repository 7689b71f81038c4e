/*
 * Holds one poster as Gson reads it from JSON, where each SerializedName key matches the field
 * name. It can be passed between Android components as a Parcelable. The heading, the three titles
 * and the four tips are mutable so they can be edited in place, while the images, id, icon and
 * type stay fixed. Writing and reading the parcel must keep the same field order.
 */
package co.valmera.app.ui.tutor.grow

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PosterItemModel(
    @SerializedName("bgImage") val bgImage: String?,
    @SerializedName("templateImage") val templateImage: String?,
    @SerializedName("heading") var heading: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("title1") var title1:String?,
    @SerializedName("title2") var title2:String?,
    @SerializedName("title3") var title3:String?,
    @SerializedName("app_icon") val app_icon:String?,
    @SerializedName("tip_1") var tip_1:String?,
    @SerializedName("tip_2") var tip_2:String?,
    @SerializedName("tip_3") var tip_3:String?,
    @SerializedName("tip_4") var tip_4:String?,
    @SerializedName("type") val type:String?
) : Parcelable {
    /** The tips under the names the edit sheet reads and writes them by. */
    var tip1: String? get() = tip_1; set(value) { tip_1 = value }
    var tip2: String? get() = tip_2; set(value) { tip_2 = value }
    var tip3: String? get() = tip_3; set(value) { tip_3 = value }
    var tip4: String? get() = tip_4; set(value) { tip_4 = value }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, with id as the only
     * int. Swapping any two string reads would shift values into the wrong fields, for example
     * putting title1's text into heading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    /**
     * Writes all thirteen constructor fields. The tips are written from tip_1 to tip_4, so edits
     * made through the tip1 to tip4 aliases travel with the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgImage)
        parcel.writeString(templateImage)
        parcel.writeString(heading)
        parcel.writeInt(id)
        parcel.writeString(title1)
        parcel.writeString(title2)
        parcel.writeString(title3)
        parcel.writeString(app_icon)
        parcel.writeString(tip_1)
        parcel.writeString(tip_2)
        parcel.writeString(tip_3)
        parcel.writeString(tip_4)
        parcel.writeString(type)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static field it looks up when rebuilding a parcelled
     * PosterItemModel. newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PosterItemModel> {
        override fun createFromParcel(parcel: Parcel): PosterItemModel {
            return PosterItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PosterItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
