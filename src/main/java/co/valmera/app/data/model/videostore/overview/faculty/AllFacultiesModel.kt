/*
 * Holds the faculties section of a faculties reply: a faculties block, a list of recommended
 * faculties and a permission block. Gson fills each field from the JSON key named in
 * @SerializedName, and any field whose key is absent stays null. For passing between Android
 * components, the parcel constructor reads the three fields back in exactly the order
 * writeToParcel writes them.
 */
package co.valmera.app.data.model.videostore.overview.faculty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllFacultiesModel() : Parcelable {

    @SerializedName("faculties")
    @Expose
    var facultiesModel: FacultiesModel? = null

    @SerializedName("recommendedFaculties")
    @Expose
    var recommendedFacultiesList: ArrayList<RecommendedFacultyModel>? = null

    @SerializedName("permission")
    @Expose
    var facultyPermissionModel: FacultyPermissionModel? = null

    /**
     * The read order must mirror writeToParcel. A null list is written as a marker and comes back
     * null, and a nested object is rebuilt through the class loader given here.
     */
    constructor(parcel: Parcel) : this() {
        facultiesModel = parcel.readParcelable(FacultiesModel::class.java.classLoader)
        recommendedFacultiesList = parcel.createTypedArrayList(RecommendedFacultyModel.CREATOR)
        facultyPermissionModel = parcel.readParcelable(FacultyPermissionModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(facultiesModel, flags)
        parcel.writeTypedList(recommendedFacultiesList)
        parcel.writeParcelable(facultyPermissionModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AllFacultiesModel> {
        override fun createFromParcel(parcel: Parcel): AllFacultiesModel {
            return AllFacultiesModel(parcel)
        }

        override fun newArray(size: Int): Array<AllFacultiesModel?> {
            return arrayOfNulls(size)
        }
    }
}
