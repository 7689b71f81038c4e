/*
 * Groups the faculty entries with a text string, as Gson reads them from the list and text keys.
 * writeTypedList marks a null list in the parcel, so createTypedArrayList restores it as null.
 * Otherwise each element is rebuilt through FacultiesInfoModel.CREATOR.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultiesModel() : Parcelable {

    @SerializedName("list")
    @Expose
    var facultiesInfoList: ArrayList<FacultiesInfoModel>? = null

    @SerializedName("text")
    @Expose
    var text: String? = null

    constructor(parcel: Parcel) : this() {
        // Must stay ahead of the text read to match the write order.
        facultiesInfoList = parcel.createTypedArrayList(FacultiesInfoModel.CREATOR)
        text = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(facultiesInfoList)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultiesModel> {
        override fun createFromParcel(parcel: Parcel): FacultiesModel {
            return FacultiesModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultiesModel?> {
            return arrayOfNulls(size)
        }
    }
}
