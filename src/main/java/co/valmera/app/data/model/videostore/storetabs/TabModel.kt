/*
 * Describes one store tab read from JSON: its name, category, sort options, and the name/id lists
 * for filters and categories. It can also pass between Android components as a Parcelable.
 * SortData is the nested sort-option type and is parcelled the same way. Each list is written with
 * writeTypedList and rebuilt with its element type's CREATOR.
 */
package co.valmera.app.data.model.videostore.storetabs

import android.os.Parcel
import android.os.Parcelable

import co.valmera.app.data.model.base.NameId

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabModel() : Parcelable {
    @SerializedName("tabName")
    @Expose
    var tabName: String? = null

    @SerializedName("tabCategory")
    @Expose
    var tabCategory: String? = null

    @SerializedName("sortData")
    @Expose
    var sortData: ArrayList<SortData> ?= null

    @SerializedName("filters")
    @Expose
    var filters: ArrayList<NameId> ?= null

    @SerializedName("categories")
    @Expose
    var categories: ArrayList<NameId> ?= null

    /**
     * Reads in the same order that writeToParcel writes. createTypedArrayList rebuilds each list
     * through the element's CREATOR and returns null where a null list was written.
     */
    constructor(parcel: Parcel) : this() {
        tabName = parcel.readString()
        tabCategory = parcel.readString()
        sortData = parcel.createTypedArrayList(SortData.CREATOR)
        filters = parcel.createTypedArrayList(NameId.CREATOR)
        categories = parcel.createTypedArrayList(NameId.CREATOR)
    }

    /**
     * This field order is the parcel format. A new field needs a matching read at the same
     * position in the Parcel constructor, or every later field is read from the wrong place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeString(tabCategory)
        parcel.writeTypedList(sortData)
        parcel.writeTypedList(filters)
        parcel.writeTypedList(categories)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Parcel readers to build TabModel instances. newArray supplies the empty array for
     * typed array reads.
     */
    companion object CREATOR : Parcelable.Creator<TabModel> {
        override fun createFromParcel(parcel: Parcel): TabModel {
            return TabModel(parcel)
        }

        override fun newArray(size: Int): Array<TabModel?> {
            return arrayOfNulls(size)
        }
    }

    class SortData() : Parcelable {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("value")
        @Expose
        var value: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("order")
        @Expose
        var order: String? = null

        constructor(parcel: Parcel) : this() {
            // writeValue and readValue carry a type tag, so a null id survives the round trip as
            // null.
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            value = parcel.readString()
            name = parcel.readString()
            order = parcel.readString()
        }

        /**
         * Writes id, value, name and order, in that order. The SortData Parcel constructor must
         * read them back in that same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(value)
            parcel.writeString(name)
            parcel.writeString(order)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SortData> {
            override fun createFromParcel(parcel: Parcel): SortData {
                return SortData(parcel)
            }

            override fun newArray(size: Int): Array<SortData?> {
                return arrayOfNulls(size)
            }
        }

    }
}
