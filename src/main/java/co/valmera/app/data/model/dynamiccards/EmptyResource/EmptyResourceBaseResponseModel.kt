/*
 * Holds a GraphQL response for the empty-resource card whose "data" is a generic
 * CardResponseModel, parsed by Gson and passed as a Parcelable. writeToParcel writes the
 * superclass's part before the data object. The CREATOR companion rebuilds instances through the
 * Parcel constructor.
 */
package co.valmera.app.data.model.dynamiccards.EmptyResource

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import co.valmera.app.data.model.dynamiccards.CardResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmptyResourceBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: CardResponseModel? = null

    constructor(parcel: Parcel) : this() {
        // CardResponseModel's class loader resolves the class name stored by writeParcelable; a
        // null data value reads back as null.
        data = parcel.readParcelable(CardResponseModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmptyResourceBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): EmptyResourceBaseResponseModel {
            return EmptyResourceBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<EmptyResourceBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
