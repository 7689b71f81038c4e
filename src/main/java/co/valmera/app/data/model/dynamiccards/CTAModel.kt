/*
 * Holds one action as Gson parses it: a session flag, seven strings and a nested DeeplinkModel.
 * Parceling lets the action travel inside CardImageResponse and CardResponseModel, which both nest
 * it through writeParcelable.
 */
package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CTAModel() : Parcelable {

    /**
     * An Int rather than a Boolean; it stays -1 when the JSON has no such key, because the
     * no-argument constructor sets that value.
     */
    @Expose
    @SerializedName("isExistingSession")
    var isExistingSession: Int = -1

    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("query")
    var query: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("method")
    var method: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    /**
     * Order must match writeToParcel exactly: the session flag, seven strings, then the deeplink. Any mismatch
     * misassigns every later field.
     */
    constructor(parcel: Parcel) : this() {
        isExistingSession = parcel.readInt()
        text = parcel.readString()
        type = parcel.readString()
        query = parcel.readString()
        url = parcel.readString()
        icon = parcel.readString()
        method = parcel.readString()
        heading = parcel.readString()
        // The class loader lets the parcel find DeeplinkModel's class by the name that
        // writeParcelable stored; a null deeplink is written as a null marker and reads back as
        // null.
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isExistingSession)
        parcel.writeString(text)
        parcel.writeString(type)
        parcel.writeString(query)
        parcel.writeString(url)
        parcel.writeString(icon)
        parcel.writeString(method)
        parcel.writeString(heading)
        // The nested object is written last, after all fixed fields, and the constructor reads it
        // last as well.
        parcel.writeParcelable(deeplink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CTAModel> {
        override fun createFromParcel(parcel: Parcel): CTAModel {
            return CTAModel(parcel)
        }

        override fun newArray(size: Int): Array<CTAModel?> {
            return arrayOfNulls(size)
        }
    }


}
