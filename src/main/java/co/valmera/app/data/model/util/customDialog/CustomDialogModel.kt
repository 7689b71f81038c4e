/*
 * Describes a dialog with a thumbnail, title, description, close-cross and cancel flags, and one
 * optional CTALabelModel. Gson fills it and it is carried as a Parcelable. The cta goes through
 * CTALabelModel's own parcel code. The two Boolean flags use writeValue and readValue, so a null
 * flag survives the round trip.
 */
package co.valmera.app.data.model.util.customDialog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomDialogModel() : Parcelable {
    @Expose
    @SerializedName("thumbnail")
    var thumbnail: String? = ""

    @Expose
    @SerializedName("title")
    var title: String? = ""

    @Expose
    @SerializedName("description")
    var description: String? = ""

    /**
     * Defaults to true when the key is absent. An explicit JSON null sets it to null.
     */
    @Expose
    @SerializedName("toShowCross")
    var toShowCross: Boolean? = true

    @Expose
    @SerializedName("isCancelable")
    var isCancelable: Boolean? = false

    @Expose
    @SerializedName("cta")
    var cta: CTALabelModel? = null

    /**
     * Read order must match writeToParcel: thumbnail, title, description, cta, then toShowCross
     * and isCancelable.
     */
    constructor(parcel: Parcel) : this() {
        thumbnail = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        cta = parcel.readParcelable(CTALabelModel::class.java.classLoader)
        // readValue returns Any?, so the safe cast yields null when a null was written instead of
        // throwing.
        toShowCross = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isCancelable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeParcelable(cta, flags)
        parcel.writeValue(toShowCross)
        parcel.writeValue(isCancelable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomDialogModel> {
        override fun createFromParcel(parcel: Parcel): CustomDialogModel {
            return CustomDialogModel(parcel)
        }

        override fun newArray(size: Int): Array<CustomDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
