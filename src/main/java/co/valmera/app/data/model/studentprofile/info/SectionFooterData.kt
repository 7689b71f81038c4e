/*
 * Carries three nullable strings for a section footer, filled by Gson from JSON keys of the same
 * names and passed between Android components as a Parcelable.
 */
package co.valmera.app.data.model.studentprofile.info

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SectionFooterData(@SerializedName("backgroundColor") val backgroundColor: String?,
                             @SerializedName("textColor") val textColor: String?,
                             @SerializedName("text") val text: String?) : Parcelable {

    /**
     * Reads the strings in the same order writeToParcel writes them; changing the order on only
     * one side would swap the field values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(textColor)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SectionFooterData> {
        override fun createFromParcel(parcel: Parcel): SectionFooterData {
            return SectionFooterData(parcel)
        }

        override fun newArray(size: Int): Array<SectionFooterData?> {
            return arrayOfNulls(size)
        }
    }

}
