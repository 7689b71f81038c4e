/*
 * Country entry read from JSON by Gson that can also travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor store the six strings and the isHeader flag
 * in one fixed order. The CREATOR companion rebuilds instances from a parcel through that
 * constructor.
 */
package co.valmera.app.data.model.signups

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountryResponse() :Parcelable{

    @Expose
    @SerializedName("countryName")
    var countryname:String?=""

    @Expose
    @SerializedName("countryCode")
    var courtryCode:String?=""

    @Expose
    @SerializedName("countryFlag")
    var countryFlag:String?=""

    @Expose
    @SerializedName("countryISO")
    var  countryISO:String?=""


    @Expose
    @SerializedName("unicode")
    var  unicode :String?=""


    @Expose
    @SerializedName("description")
    var  description :String?=""

    /**
     * isHeader has no JSON annotations, and it round-trips through the parcel as a single byte.
     */
    var isHeader: Boolean = false

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a parcel has no
     * field names. Reordering either method alone would shift every value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        countryname = parcel.readString()
        courtryCode = parcel.readString()
        countryFlag = parcel.readString()
        countryISO = parcel.readString()
        unicode = parcel.readString()
        description = parcel.readString()
        // Any nonzero byte means true, so the 1 written for true always reads back as true.
        isHeader = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryname)
        parcel.writeString(courtryCode)
        parcel.writeString(countryFlag)
        parcel.writeString(countryISO)
        parcel.writeString(unicode)
        parcel.writeString(description)
        parcel.writeByte(if (isHeader) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field that the companion's name
     * produces, so the name must stay CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CountryResponse> {
        override fun createFromParcel(parcel: Parcel): CountryResponse {
            return CountryResponse(parcel)
        }

        override fun newArray(size: Int): Array<CountryResponse?> {
            return arrayOfNulls(size)
        }
    }

}
