/*
 * Wraps a GraphQL response whose "data" payload is a ContentCarouselModel, so Gson can parse it
 * and components can pass it as a Parcelable. CREATOR turns a parcel back into an instance through
 * the secondary constructor, which restores data with the model's class loader.
 */
package co.valmera.app.data.model.dynamiccards.ContentCarousel

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentCarouselBaseResponseModel() : GraphQLBaseResponseModel(), Parcelable {
    @Expose
    @SerializedName("data")
    var data : ContentCarouselModel ?= null

    constructor(parcel: Parcel) : this() {
        // readParcelable needs this class loader to locate ContentCarouselModel's CREATOR. A data
        // value that was null when written stays null.
        data = parcel.readParcelable(ContentCarouselModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentCarouselBaseResponseModel> {
        override fun createFromParcel(parcel: Parcel): ContentCarouselBaseResponseModel {
            return ContentCarouselBaseResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ContentCarouselBaseResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
