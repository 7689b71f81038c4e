/*
 * Holds one store tab as Gson fills it from a JSON object, and carries it between Android
 * components as a Parcelable. The parcel constructor reads the ten fields back in exactly the
 * order writeToParcel writes them. The CREATOR companion hands that constructor to the framework,
 * so a new field has to go at the same position in both methods.
 */
package co.valmera.app.data.model.dynamicStore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DynamicStoreTabsModel() : Parcelable {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("cacheKey")
    var cacheKey: String? = null

    @Expose
    @SerializedName("query")
    var query: String? = null

    @Expose
    @SerializedName("refTabCategoryId")
    var tabCategoryId: String? = null

    /**
     * Filled from the JSON key hasSearchComponent; it stays false when the JSON has no such key,
     * since the no-argument constructor sets it.
     */
    @Expose
    @SerializedName("hasSearchComponent")
    var showSearch: Boolean = false

    @Expose
    @SerializedName("filterQuery")
    var filterQuery: String? = null

    @Expose
    @SerializedName("tabType")
    var tabType: String? = null

    @Expose
    @SerializedName("order")
    var order: String? = null

    @Expose
    @SerializedName("slug")
    var slug: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        cacheKey = parcel.readString()
        query = parcel.readString()
        tabCategoryId = parcel.readString()
        // The flag travels as a single byte; any nonzero byte reads back as true, and
        // writeToParcel only ever writes 1 or 0.
        showSearch = parcel.readByte() != 0.toByte()
        filterQuery = parcel.readString()
        tabType = parcel.readString()
        order = parcel.readString()
        slug = parcel.readString()
        deeplink = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(cacheKey)
        parcel.writeString(query)
        parcel.writeString(tabCategoryId)
        parcel.writeByte(if (showSearch) 1 else 0)
        parcel.writeString(filterQuery)
        parcel.writeString(tabType)
        parcel.writeString(order)
        parcel.writeString(slug)
        parcel.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DynamicStoreTabsModel> {
        override fun createFromParcel(parcel: Parcel): DynamicStoreTabsModel {
            return DynamicStoreTabsModel(parcel)
        }

        override fun newArray(size: Int): Array<DynamicStoreTabsModel?> {
            return arrayOfNulls(size)
        }
    }

}
