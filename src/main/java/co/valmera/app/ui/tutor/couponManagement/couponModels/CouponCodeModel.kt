/*
 * Pairs a display text with a value, both strings from JSON, and parcels them in the order text
 * then value. Gson fills the fields by reflection after the no-argument constructor, while the
 * Parcel constructor rebuilds them in the order writeToParcel used.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponCodeModel() : Parcelable {

    @SerializedName("text")
    @Expose
    var text: String? = null

    /**
     * Gson maps the JSON key "val" onto this property through the annotation, not the property
     * name.
     */
    @SerializedName("val")
    @Expose
    var value: String? = null

    /** The colour the text is shown in, as "#rrggbb"; not parcelled. */
    @SerializedName("color")
    @Expose
    var color: String? = null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponCodeModel> {
        override fun createFromParcel(parcel: Parcel): CouponCodeModel {
            return CouponCodeModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
