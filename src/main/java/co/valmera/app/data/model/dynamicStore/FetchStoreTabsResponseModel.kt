/*
 * Top of the store-tabs response: Gson fills data, and the tab list sits two levels down at
 * data.withAuth.storeTabs. Only data is written to the parcel, so nothing else this object holds
 * survives a round trip through these parcel methods.
 */
package co.valmera.app.data.model.dynamicStore

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FetchStoreTabsResponseModel() : GraphQLBaseResponseModel(), Parcelable {

    @Expose
    @SerializedName("data")
    var data: TabsWithAuth? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(TabsWithAuth::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FetchStoreTabsResponseModel> {
        override fun createFromParcel(parcel: Parcel): FetchStoreTabsResponseModel {
            return FetchStoreTabsResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<FetchStoreTabsResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
