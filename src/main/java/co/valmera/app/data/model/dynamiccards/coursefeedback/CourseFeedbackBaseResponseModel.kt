/*
 * Wraps a GraphQL response mapped by Gson, with its "data" object held as a CourseFeedbackModel,
 * and lets it travel through an Android Parcel. Writing goes through the base class first and then
 * the nested model. Reading happens in the secondary constructor, which CREATOR calls.
 */
package co.valmera.app.data.model.dynamiccards.coursefeedback

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseFeedbackBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @SerializedName("data")
    @Expose
    var data: CourseFeedbackModel? = null

    constructor(parcel: Parcel) : this() {
        // Passing CourseFeedbackModel's class loader lets the parcel find that class's CREATOR,
        // and a null written earlier reads back as null.
        data = parcel.readParcelable(CourseFeedbackModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CourseFeedbackBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): CourseFeedbackBaseResponseModel {
            return CourseFeedbackBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<CourseFeedbackBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
