/*
 * Wraps a GraphQL response whose "data" key Gson maps to a WebViewModel, and makes the wrapper
 * Parcelable so it can travel in Android Parcels. The Parcel constructor reads the nested model
 * with WebViewModel's class loader, and writeToParcel lets the base class write first.
 */
package co.valmera.app.data.model.dynamiccards.webview

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebViewBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {
    @SerializedName("data")
    @Expose
    var data: WebViewModel? = null

    constructor(parcel: Parcel) : this() {
        data = parcel.readParcelable(WebViewModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the companion compiles to the static CREATOR field that Android's
     * Parcel looks up when it rebuilds this class.
     */
    companion object CREATOR : Parcelable.Creator<WebViewBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): WebViewBaseResponseModel {
            return WebViewBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<WebViewBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
