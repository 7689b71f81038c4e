/*
 * Describes a call-to-action label that Gson fills and that moves between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one field order: text, bgColor,
 * color, deeplink, icon, then isExistingSession. This order differs from the declaration order.
 */
package co.valmera.app.data.model.util.customDialog

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CTALabelModel() : Parcelable {
    @Expose
    @SerializedName("text")
    var text: String? = ""

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = ""

    /**
     * Gson accepts either "color" or "textColor" here. If both keys appear, the last one read
     * wins.
     */
    @Expose
    @SerializedName(
        value = "color", alternate =
        ["textColor"]
    )
    var color: String? = ""

    @Expose
    @SerializedName("isExistingSession")
    var isExistingSession: Int = -1

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    /**
     * Filled from the "imageUrl" key.
     */
    @Expose
    @SerializedName("imageUrl")
    var icon: String? = null

    /**
     * Reads in the same order writeToParcel writes. Changing one order without the other shifts
     * every later value, for example putting bgColor into text.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        bgColor = parcel.readString()
        color = parcel.readString()
        // DeeplinkModel's class loader lets the parcel find that Parcelable's CREATOR when it
        // rebuilds the nested object.
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        icon = parcel.readString()
        isExistingSession = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(bgColor)
        parcel.writeString(color)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeString(icon)
        parcel.writeInt(isExistingSession)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CTALabelModel> {
        override fun createFromParcel(parcel: Parcel): CTALabelModel {
            return CTALabelModel(parcel)
        }

        override fun newArray(size: Int): Array<CTALabelModel?> {
            return arrayOfNulls(size)
        }
    }
}
