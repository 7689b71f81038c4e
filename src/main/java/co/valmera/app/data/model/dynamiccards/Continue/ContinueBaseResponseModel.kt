/*
 * Holds a GraphQL response whose "data" object is a ContinueLearningModel, so Gson can fill it
 * from JSON and Android can carry it as a Parcelable. writeToParcel runs the superclass's write
 * first and then the data object. The CREATOR companion rebuilds instances through the Parcel
 * constructor.
 */
package co.valmera.app.data.model.dynamiccards.Continue

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContinueBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: ContinueLearningModel? = null

    constructor(parcel: Parcel) : this() {
        // writeParcelable stores the class name ahead of the object, and the model's class loader
        // resolves that name here; a data value written as null reads back as null.
        data = parcel.readParcelable(ContinueLearningModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinueBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): ContinueBaseResponseModel {
            return ContinueBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ContinueBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
