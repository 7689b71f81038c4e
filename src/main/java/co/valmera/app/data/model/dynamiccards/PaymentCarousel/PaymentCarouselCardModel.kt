/*
 * Describes a payment carousel card: a title, two CTA links and a list of listing items, as mapped
 * by Gson from JSON keys. It is Parcelable, and the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them: title, viewAll, cta, items; any change to one side needs
 * the same change to the other.
 */
package co.valmera.app.data.model.dynamiccards.PaymentCarousel

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentCarouselCardModel() : Parcelable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("viewAll")
    @Expose
    var viewAll: CTAModel? = null

    @SerializedName("cta")
    @Expose
    var cta: CTAModel? = null

    @SerializedName("items")
    @Expose
    var items: ArrayList<ListingWithoutFilterItemModel>? = ArrayList()


    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        viewAll = parcel.readParcelable(CTAModel::class.java.classLoader)
        cta = parcel.readParcelable(CTAModel::class.java.classLoader)
        items = parcel.createTypedArrayList(ListingWithoutFilterItemModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(viewAll, flags)
        parcel.writeParcelable(cta, flags)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentCarouselCardModel> {
        override fun createFromParcel(parcel: Parcel): PaymentCarouselCardModel {
            return PaymentCarouselCardModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentCarouselCardModel?> {
            return arrayOfNulls(size)
        }
    }

}
