/*
 * Holds a GraphQL response whose data key carries a share card, mapped by Gson and made Parcelable
 * so it can be passed between Android components; CREATOR builds instances from a Parcel through
 * the secondary constructor.
 */
package co.valmera.app.data.model.dynamiccards.ShareCard

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareCardBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {
    @SerializedName("data")
    @Expose
    var data: ShareCardModel? =null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(ShareCardModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // A null data is written as a null marker, which readParcelable turns back into null.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareCardBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): ShareCardBaseResponseModel {
            return ShareCardBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ShareCardBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
