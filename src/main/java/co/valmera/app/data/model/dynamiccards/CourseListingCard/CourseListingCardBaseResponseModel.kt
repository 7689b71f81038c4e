/*
 * Holds a GraphQL response whose "data" object is a CourseListingCardModel, parsed by Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the superclass's part
 * and then the data object. The CREATOR companion restores instances through the Parcel
 * constructor.
 */
package co.valmera.app.data.model.dynamiccards.CourseListingCard

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseListingCardBaseResponseModel () : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: CourseListingCardModel? = null

    constructor(parcel: Parcel) : this() {
        // The model's class loader resolves the class name that writeParcelable recorded; a null
        // data value comes back as null.
        data = parcel.readParcelable(CourseListingCardModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are in the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseListingCardBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): CourseListingCardBaseResponseModel {
            return CourseListingCardBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseListingCardBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
