/*
 * Maps a category listing from JSON with Gson: a total count and a list of categories, each
 * carrying its subcategories as NameId entries. Each CategoryResponse also acts as a Selectable
 * list item with a local selected flag. It can cross a Parcel, but only its id and name are
 * written and read back.
 */
package co.valmera.app.data.model.videostore.categories

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.Selectable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryResponseModel {

    @Expose
    @SerializedName("catGroupedWithSubcat")
    var categories: ArrayList<CategoryResponse>? = null

    @Expose
    @SerializedName("totalCount")
    var totalCount: Int? = -1

    class CategoryResponse() : Selectable {

        @Expose
        @SerializedName("name")
        var name: String? = ""

        @Expose
        @SerializedName("id")
        var id: Int? = -1

        @Expose
        @SerializedName("parentId")
        var parentId: Int? = -1

        @Expose
        @SerializedName("subCat")
        var subCat: ArrayList<NameId>? = ArrayList()

        @Expose
        @SerializedName("deeplink")
        var deeplink: DeeplinkModel? = null

        @Expose
        @SerializedName("courseCount")
        var courseCount: Int = 0

        /**
         * UI selection state only; it is left out of equals, hashCode and the Parcel, so toggling
         * it never changes equality.
         */
        var selected: Boolean = false

        /**
         * Reads in the same order writeToParcel writes, id then name; every other field keeps its
         * default after unparceling.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            name = parcel.readString()
        }

        override fun getItemName(): String? {
            return name
        }

        /**
         * A null id gives the text "null", while id 12 gives "12".
         */
        override fun getItemId(): String {
            return id.toString()
        }

        /**
         * Expects a non-null numeric string: null throws at the !! and text such as "abc" fails in
         * toInt.
         */
        fun setItemId(id: String?) {
            this.id = id!!.toInt()
        }

        override fun setIsSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun isSelected(): Boolean {
            return selected
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(name)
        }

        override fun toString(): String {
            return name ?: ""
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategoryResponse) return false

            if (id != other.id) return false
            if (parentId != other.parentId) return false

            return true
        }

        /**
         * Hashes the same two fields that equals compares, with null counting as 0; id 5 with
         * parentId 2 gives 31*5+2 = 157.
         */
        override fun hashCode(): Int {
            var result = id ?: 0
            result = 31 * result + (parentId ?: 0)
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CategoryResponse> {
            override fun createFromParcel(parcel: Parcel): CategoryResponse {
                return CategoryResponse(parcel)
            }

            override fun newArray(size: Int): Array<CategoryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
