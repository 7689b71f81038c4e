/*
 * Holds the "continue learning" card payload that Gson parses: a title, a view-all call to action,
 * a deeplink and a list of content items. Because a Parcel is read back by position, the Parcel
 * constructor and writeToParcel must handle these four fields in the same order: title, viewAll,
 * deeplink, contents.
 */
package co.valmera.app.data.model.dynamiccards.Continue

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.ContentResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContinueLearningModel() : Parcelable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null


    @SerializedName("contents")
    @Expose
    var contents: ArrayList<ContentResponseModel>? = ArrayList()


    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        deeplink = parcel.readParcelable(DeeplinkModel::class.java.classLoader)
        // writeTypedList stores the size and then each item, and createTypedArrayList reads that
        // size back, so two items written come back as a two-element list.
        contents = parcel.createTypedArrayList(ContentResponseModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeParcelable(deeplink, flags)
        // Must stay last so it matches the read order in the Parcel constructor; moving it would
        // shift every later read.
        parcel.writeTypedList(contents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinueLearningModel> {
        override fun createFromParcel(parcel: Parcel): ContinueLearningModel {
            return ContinueLearningModel(parcel)
        }

        override fun newArray(size: Int): Array<ContinueLearningModel?> {
            return arrayOfNulls(size)
        }
    }

}
