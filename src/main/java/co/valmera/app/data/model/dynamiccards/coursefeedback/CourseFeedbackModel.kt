/*
 * Holds the title, headings, image URL and two call-to-action links for a course feedback card,
 * which Gson fills from JSON and Android components pass around as a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, with strings and nested
 * CTAModel parcelables interleaved.
 */
package co.valmera.app.data.model.dynamiccards.coursefeedback

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseFeedbackModel() : Parcelable {

    /**
     * Has no Gson annotations and is left out of both parcel methods, so a copy rebuilt from a
     * Parcel starts with false.
     */
    var selectedValue: Boolean = false

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("heading1")
    @Expose
    var heading1: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("cta")
    @Expose
    var cta: CTAModel? = null

    /**
     * The order here must mirror writeToParcel, since a Parcel stores values without names.
     * Swapping two readString calls would quietly put heading1's text into heading.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        heading = parcel.readString()
        heading1 = parcel.readString()
        subHeading = parcel.readString()
        imageUrl = parcel.readString()
        cta = parcel.readParcelable(CTAModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(heading)
        parcel.writeString(heading1)
        parcel.writeString(subHeading)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(cta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseFeedbackModel> {
        override fun createFromParcel(parcel: Parcel): CourseFeedbackModel {
            return CourseFeedbackModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseFeedbackModel?> {
            return arrayOfNulls(size)
        }
    }
}
