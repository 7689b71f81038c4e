/*
 * Holds an onboarding card that Gson fills from JSON: a heading block, an emblem, a progress
 * number, a view-all action and a list of OnboardingTrack entries. The same object can also pass
 * through an Android Parcel, where writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Only title, heading, headingColor, emblem and progess make that trip,
 * so viewAll and contents come back as null and an empty list.
 */
package co.valmera.app.data.model.dynamiccards.onboarding

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingModel() : Parcelable {

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("progress")
    var progess: Int? = 0

    @Expose
    @SerializedName("progressTasks")
    var contents: ArrayList<OnboardingTrack> =  ArrayList()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("headingColor")
    var headingColor: String? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        heading = parcel.readString()
        headingColor = parcel.readString()
        emblem = parcel.readParcelable(EmblemModel::class.java.classLoader)
        // readValue pairs with writeValue below, so a stored 40 comes back as 40 and a stored null
        // comes back as null; the safe cast turns any non-Int value into null rather than
        // throwing.
        progess = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(heading)
        parcel.writeString(headingColor)
        parcel.writeParcelable(emblem, flags)
        parcel.writeValue(progess)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the class is inner, each track keeps a reference to its enclosing OnboardingModel.
     */
    inner class OnboardingTrack {
        @Expose
        @SerializedName("deeplink")
        var deeplink: DeeplinkModel? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("descriptionColor")
        var descriptionColor: String? = null

        @Expose
        @SerializedName("emblem")
        var emblem: EmblemModel? = null

        @Expose
        @SerializedName("heading")
        var heading: String? = null

        @Expose
        @SerializedName("headingColor")
        var headingColor: String? = null

        @Expose
        @SerializedName("icon")
        var icon: String? = null
    }

    companion object CREATOR : Parcelable.Creator<OnboardingModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingModel {
            return OnboardingModel(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingModel?> {
            return arrayOfNulls(size)
        }
    }
}
