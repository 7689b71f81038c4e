/*
 * Describes the person who made a coupon with six string fields filled by Gson, and parcels them
 * as six strings in one fixed order. Because every field is a String, if the read and write orders
 * drifted apart nothing would fail; values would land in the wrong fields, for example an email
 * ending up in mobile.
 */
package co.valmera.app.ui.tutor.couponManagement.couponModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponCreatedByModel() : Parcelable {

    /**
     * Gson reads this from the key "usename" exactly as spelled, so a JSON body that uses
     * "username" would leave it null.
     */
    @SerializedName("usename")
    @Expose
    var username:String? = null

    @SerializedName("id")
    @Expose
    var id:String? = null

    @SerializedName("name")
    @Expose
    var name:String? = null

    @SerializedName("email")
    @Expose
    var email:String? = null

    @SerializedName("mobile")
    @Expose
    var mobile:String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl:String? = null

    constructor(parcel: Parcel) : this() {
        username = parcel.readString()
        id = parcel.readString()
        name = parcel.readString()
        email = parcel.readString()
        mobile = parcel.readString()
        imageUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponCreatedByModel> {
        override fun createFromParcel(parcel: Parcel): CouponCreatedByModel {
            return CouponCreatedByModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponCreatedByModel?> {
            return arrayOfNulls(size)
        }
    }
}
