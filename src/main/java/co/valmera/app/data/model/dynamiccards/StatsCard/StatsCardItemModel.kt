/*
 * Gson-mapped stats card entry, made of two text fields and three nested models, that can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor handle
 * the five fields in one fixed order. Each nested model is parcelled by its own Parcelable code.
 */
package co.valmera.app.data.model.dynamiccards.StatsCard

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.EmblemModel
import co.valmera.app.data.model.dynamiccards.StatsCardFooterModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardItemModel() : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. Swapping any two reads would put
     * values into the wrong fields or fail on a read of the wrong type.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        subHeading = parcel.readString()
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        footer = parcel.readParcelable(StatsCardFooterModel::class.java.classLoader)
    }

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("emblem")
    @Expose
    var emblem: EmblemModel? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    @SerializedName("footer")
    @Expose
    var footer: StatsCardFooterModel? = null

    /**
     * Any field may be null: writeString and writeParcelable record the null, and the constructor
     * reads null back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(emblem, flags)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeParcelable(footer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsCardItemModel> {
        override fun createFromParcel(parcel: Parcel): StatsCardItemModel {
            return StatsCardItemModel(parcel)
        }

        /**
         * Returns an array of the requested size, filled with nulls, for the Parcel framework to
         * fill. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<StatsCardItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
