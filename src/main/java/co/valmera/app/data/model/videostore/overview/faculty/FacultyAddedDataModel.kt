/*
 * Carries the data payload of a faculty-add reply, which here is only the list of invalid contacts
 * decoded from invalidContacts. It parcels as one typed list. A null list comes back as null, and
 * an empty list comes back as an empty ArrayList.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultyAddedDataModel() : Parcelable {

    @SerializedName("invalidContacts")
    @Expose
    var invalidContactsList: ArrayList<FacultyInvalidContactsModel>? = null

    constructor(parcel: Parcel) : this() {
        // Each element is rebuilt by FacultyInvalidContactsModel.CREATOR, so that class's read
        // order governs each item.
        invalidContactsList = parcel.createTypedArrayList(FacultyInvalidContactsModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(invalidContactsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacultyAddedDataModel> {
        override fun createFromParcel(parcel: Parcel): FacultyAddedDataModel {
            return FacultyAddedDataModel(parcel)
        }

        override fun newArray(size: Int): Array<FacultyAddedDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
