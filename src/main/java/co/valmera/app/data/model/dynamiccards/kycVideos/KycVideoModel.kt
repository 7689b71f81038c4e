/*
 * Describes a KYC video card. Gson fills the header fields and the list of KycVideoData entries
 * from JSON, and the Parcelable side carries the header fields between Android components. The
 * Parcel constructor reads title, viewAll, type, showHeader, cta, imageUrl, heading, subHeading
 * and emblem1 in exactly the order writeToParcel writes them. Any mismatch shifts every later
 * read. KycVideoData is a Gson-only holder and is not Parcelable.
 */
package co.valmera.app.data.model.dynamiccards.kycVideos

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KycVideoModel : Parcelable {

    @Expose
    @SerializedName("type")
    var type: Int? = 0

    @Expose
    @SerializedName("showHeader")
    var showHeader: Int? = 0

    /**
     * Bound to the JSON key list, not contents. The initializer supplies an empty list when that
     * key is absent.
     */
    @Expose
    @SerializedName("list")
    var contents: ArrayList<KycVideoData> = ArrayList()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    constructor() {}
    constructor(parcel: Parcel) {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        // type and showHeader go through writeValue and readValue so that a null survives the
        // trip. A default of 0 comes back as 0.
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        showHeader = parcel.readValue(Int::class.java.classLoader) as? Int
        cta = parcel.readParcelable(CTAModel::class.java.classLoader)
        imageUrl = parcel.readString()
        heading = parcel.readString()
        subHeading = parcel.readString()
        emblem1 = parcel.readParcelable(EmblemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeValue(type)
        parcel.writeValue(showHeader)
        parcel.writeParcelable(cta, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(emblem1, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class KycVideoData {
        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("imageUrl")
        var icon: String? = null

        @Expose
        @SerializedName("deeplink")
        var deeplinkModel: DeeplinkModel? = null

        @Expose
        @SerializedName("emblem1")
        var emblem1: EmblemModel? = null

        @Expose
        @SerializedName("emblem2")
        var emblem2: EmblemModel? = null
    }

    /**
     * Android rebuilds a KycVideoModel through this CREATOR, which passes the parcel to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<KycVideoModel> {
        override fun createFromParcel(parcel: Parcel): KycVideoModel {
            return KycVideoModel(parcel)
        }

        override fun newArray(size: Int): Array<KycVideoModel?> {
            return arrayOfNulls(size)
        }
    }
}
