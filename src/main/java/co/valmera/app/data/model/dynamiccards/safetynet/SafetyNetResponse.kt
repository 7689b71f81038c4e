/*
 * Carries a nonce and an API key string returned by the server, readable by Gson and able to
 * travel through a Parcel.
 */
package co.valmera.app.data.model.dynamiccards.safetynet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SafetyNetResponse(
    @Expose
    @SerializedName("nonce")
    var nonce: String? = null,

    @Expose
    @SerializedName("api_key")
    var apiKey: String? = null
)  : Parcelable {
    /**
     * Reads the two strings in the same order that writeToParcel writes them; if only one side
     * were reordered, the nonce would land in apiKey and the key in nonce. Null strings come back
     * as null.
     */
    constructor(parcel: Parcel) : this() {
        nonce = parcel.readString()
        apiKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nonce)
        parcel.writeString(apiKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<SafetyNetResponse> {
        override fun createFromParcel(parcel: Parcel): SafetyNetResponse {
            return SafetyNetResponse(parcel)
        }

        override fun newArray(size: Int): Array<SafetyNetResponse?> {
            return arrayOfNulls(size)
        }
    }
}
