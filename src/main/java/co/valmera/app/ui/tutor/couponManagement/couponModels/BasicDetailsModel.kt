/*
 * Holds two nullable flags read from JSON by Gson and lets them pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order, isActive
 * then isExpired, because a parcel carries values by position, not by name.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BasicDetailsModel() : Parcelable {

    @SerializedName("isActive")
    @Expose
    private var isActive:Boolean? = null

    /**
     * Gson fills this from the JSON key "isExoired" exactly as spelled, so renaming the Kotlin
     * property is harmless but changing the key would leave it null.
     */
    @SerializedName("isExoired")
    @Expose
    var isExpired: Boolean? = null

    constructor(parcel: Parcel) : this() {
        // readValue gives back null where null was written, and as? Boolean yields null instead of
        // throwing if the value is of another type.
        isActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isExpired = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isActive)
        parcel.writeValue(isExpired)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasicDetailsModel> {
        override fun createFromParcel(parcel: Parcel): BasicDetailsModel {
            return BasicDetailsModel(parcel)
        }

        override fun newArray(size: Int): Array<BasicDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
