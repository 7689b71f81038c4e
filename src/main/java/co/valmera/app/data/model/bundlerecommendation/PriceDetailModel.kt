/*
 * Wraps an optional PriceItemModel so it can travel in a Parcel: writeToParcel nests the item with
 * writeParcelable and the Parcel constructor reads it back, so a null item comes back as null.
 */
package co.valmera.app.data.model.bundlerecommendation

import android.os.Parcel
import android.os.Parcelable

class PriceDetailModel() : Parcelable {
    var priceItem: PriceItemModel? = null

    constructor(parcel: Parcel) : this() {
        // The class loader lets the framework resolve PriceItemModel's CREATOR for the nested
        // object.
        priceItem = parcel.readParcelable(PriceItemModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(priceItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceDetailModel> {
        override fun createFromParcel(parcel: Parcel): PriceDetailModel {
            return PriceDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<PriceDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
