/*
 * Holds a GraphQL response whose "data" object is a FeedbackModel, parsed by Gson and carried as a
 * Parcelable. writeToParcel writes the superclass's part and then the data object. The CREATOR
 * companion restores instances through the Parcel constructor.
 */
package co.valmera.app.data.model.dynamiccards.Feedback

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: FeedbackModel? = null

    constructor(parcel: Parcel) : this() {
        // The model's class loader resolves the stored class name; null comes back as null.
        data = parcel.readParcelable(FeedbackModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackBaseResponseModel {
            return FeedbackBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
