/*
 * Holds a feedback card parsed by Gson: a title, a view-all call to action, a heading and
 * subheading, a deeplink, a limit on how many options may be chosen, and the option list. The
 * Parcel constructor and writeToParcel handle these seven fields in the same order. selectedValue
 * and submitted sit outside both the JSON mapping and the parcel, so they are held only on this
 * instance.
 */
package co.valmera.app.data.model.dynamiccards.Feedback

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.FeedbackOptionsModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackModel() : Parcelable {

    var selectedValue: String ? = null

    /**
     * Like selectedValue, this is not parceled and comes back null after a round trip.
     */
    var submitted:String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("heading")
    @Expose
    var heading: String? = null

    @SerializedName("subHeading")
    @Expose
    var subHeading: String? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null

    @SerializedName("maxSelection")
    @Expose
    var maxSelection: Int = -1


    @SerializedName("options")
    @Expose
    var options: ArrayList<FeedbackOptionsModel>? = ArrayList()


    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        heading = parcel.readString()
        subHeading = parcel.readString()
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // Sixth read, matching the sixth write; a plain int, so -1 round-trips unchanged.
        maxSelection = parcel.readInt()
        // Reads the size and then each option through the option CREATOR, so three options written
        // return as a three-element list.
        options = parcel.createTypedArrayList(FeedbackOptionsModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeString(heading)
        parcel.writeString(subHeading)
        parcel.writeParcelable(deeplink, flags)
        parcel.writeInt(maxSelection)
        // Stays last to match the read order in the Parcel constructor; adding a parceled field
        // means adding it at the same position in both methods.
        parcel.writeTypedList(options)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackModel {
            return FeedbackModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackModel?> {
            return arrayOfNulls(size)
        }
    }

}
