/*
 * Gson-mapped GraphQL response for a text list card, with its payload under "data" as a
 * TextListModel, that can also travel through an Android Parcel. The base class writes its fields
 * first and the payload follows. The constructor reads in that same order, so the two sides must
 * change together.
 */
package co.valmera.app.data.model.dynamiccards.TextList

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import co.valmera.app.data.model.base.GraphQLError

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextListBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: TextListModel? = null

    /**
     * Reads newPosition and errors, which the base class writes, and then the nested model. A null
     * payload comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        newPosition = parcel.readValue(Int::class.java.classLoader) as? Int
        errors = parcel.readParcelable(GraphQLError::class.java.classLoader)
        data = parcel.readParcelable(TextListModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay before the payload write, because the constructor reads the base fields first.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextListBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): TextListBaseResponseModel {
            return TextListBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<TextListBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
