/*
 * Holds permission guidance for faculties: do and don't lists of strings, plus line1, line2 and
 * text strings, all decoded by Gson and all nullable. The two lists are parcelled with
 * writeStringList and rebuilt by createStringArrayList. After a parcel round trip they are
 * ArrayLists whatever List type they held before, and a null list stays null.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultyPermissionModel() : Parcelable {

    @SerializedName("doList")
    @Expose
    var doList: List<String>? = null

    @SerializedName("dontList")
    @Expose
    var dontList: List<String>? = null

    @SerializedName("line1")
    @Expose
    var line1: String? = null

    @SerializedName("line2")
    @Expose
    var line2: String? = null

    @SerializedName("text")
    @Expose
    var text: String? = null

    /**
     * The lists are read first, doList before dontList, to match the write order.
     */
    constructor(parcel: Parcel) : this() {
        doList = parcel.createStringArrayList()
        dontList = parcel.createStringArrayList()
        line1 = parcel.readString()
        line2 = parcel.readString()
        text = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(doList)
        parcel.writeStringList(dontList)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultyPermissionModel> {
        override fun createFromParcel(parcel: Parcel): FacultyPermissionModel {
            return FacultyPermissionModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultyPermissionModel?> {
            return arrayOfNulls(size)
        }
    }
}
