/*
 * Wraps an OnboardingModel under the GraphQL response key data and adds Parcelable support on top
 * of the base response model.
 */
package co.valmera.app.data.model.dynamiccards.onboarding

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingProcessModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: OnboardingModel? = null
    /**
     * Reads nothing from the parcel, so a recreated instance starts with data set to null.
     */
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Writes only what the base class writes; data is not put into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingProcessModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingProcessModel {
            return OnboardingProcessModel(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingProcessModel?> {
            return arrayOfNulls(size)
        }
    }

}
