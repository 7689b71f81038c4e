package co.valmera.app.data.model.dynamiccards

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds one dynamic card as Gson parses it: text fields, schedule strings, nested CTAModel,
 * EmblemModel, FooterResponseModel and DeeplinkModel objects, and a list of CTAModel entries. The
 * parcel layout follows the order used in the constructor and writeToParcel, not the order in
 * which the fields are declared, and both methods must change together. emblem1, emblem2, footer1
 * and footer2 are filled by Gson but are neither written nor read, so after unparcelling they are
 * null.
 */
class CardResponseModel() : Parcelable {

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null

    @Expose
    @SerializedName("footer1")
    var footer1: FooterResponseModel? = null

    @Expose
    @SerializedName("footer2")
    var footer2: FooterResponseModel? = null

    /**
     * Starts as an empty list; an explicit JSON null makes it null, and so does unparcelling a
     * null list, so callers cannot count on a non-null value.
     */
    @Expose
    @SerializedName("threeDotMenu")
    var threeDotMenu: ArrayList<CTAModel>? =arrayListOf()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("subHeadingIcon")
    var subHeadingIcon: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    @Expose
    @SerializedName("statusText")
    var statusText: String? = null

    @Expose
    @SerializedName("statusType")
    var statusType: String? = null

    /**
     * startDate, startTime, endDate and endTime are kept as the raw strings from the JSON; nothing
     * here parses or checks them.
     */
    @Expose
    @SerializedName("startDate")
    var startDate: String? = null

    @Expose
    @SerializedName("startTime")
    var startTime: String? = null

    @Expose
    @SerializedName("endDate")
    var endDate: String? = null

    @Expose
    @SerializedName("endTime")
    var endTime: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    @Expose
    @SerializedName("footer")
    var footer: FooterResponseModel? = null

    /**
     * Reads title first and threeDotMenu last, mirroring writeToParcel line for line; strings and
     * nested objects are interleaved, so putting a field anywhere but the same spot in both
     * methods shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        // viewAll and cta are separate CTAModel objects, each parcelled with its class name, so
        // either may be null on both sides.
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        image = parcel.readString()
        heading = parcel.readString()
        color = parcel.readString()
        subHeading = parcel.readString()
        subHeadingIcon = parcel.readString()
        imageUrl = parcel.readString()
        description = parcel.readString()
        cta = parcel.readParcelable(CTAModel::class.java.classLoader)
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        statusText = parcel.readString()
        statusType = parcel.readString()
        startDate = parcel.readString()
        startTime = parcel.readString()
        endDate = parcel.readString()
        endTime = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        footer = parcel.readParcelable(FooterResponseModel::class.java.classLoader)
        // CTAModel here names its companion Creator; for a menu of two entries, writeTypedList
        // stored the count 2 and then each entry, and this call rebuilds two CTAModel objects
        // through CTAModel's parcel constructor.
        threeDotMenu = parcel.createTypedArrayList(CTAModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(image)
        parcel.writeString(heading)
        parcel.writeString(color)
        parcel.writeString(subHeading)
        parcel.writeString(subHeadingIcon)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
        parcel.writeParcelable(cta, flags)
        parcel.writeParcelable(emblem, flags)
        parcel.writeString(statusText)
        parcel.writeString(statusType)
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        parcel.writeString(endDate)
        parcel.writeString(endTime)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeParcelable(footer, flags)
        parcel.writeTypedList(threeDotMenu)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardResponseModel> {
        override fun createFromParcel(parcel: Parcel): CardResponseModel {
            return CardResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CardResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
