/*
 * Holds a live classes card: a title, a viewAll CTA, a deeplink and the list of LiveClassResponse
 * contents. Gson fills it from JSON, and it is carried between Android components as a Parcelable.
 * Unlike the header fields, contents goes through writeList and readList, so the list's size and
 * every element are part of the parcel.
 */
package co.valmera.app.data.model.dynamiccards.liveClasses

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.LiveClassResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesModel : Parcelable {


    @Expose
    @SerializedName("contents")
    var contents: ArrayList<LiveClassResponse> = ArrayList()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    constructor() {}
    /**
     * Must read title, viewAll, deeplink and contents in the same order writeToParcel writes them. Any
     * change to one method needs the matching change in the other.
     */
    constructor(parcel: Parcel) {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // contents is already an empty ArrayList at this point, because property initializers run
        // before this constructor body. readList therefore appends exactly the elements that were
        // written, so three written elements give three read back.
        parcel.readList(contents, LiveClassResponse::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeParcelable(deeplink, flags)
        // writeList stores the size and then each element through writeValue. An empty list writes
        // only a size of 0.
        parcel.writeList(contents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveClassesModel> {
        override fun createFromParcel(parcel: Parcel): LiveClassesModel {
            return LiveClassesModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveClassesModel?> {
            return arrayOfNulls(size)
        }
    }

}
