/*
 * Middle layers of the store-tabs response, matching the JSON nesting of withAuth and then
 * storeTabs. Each level parcels only its one child: TabsWithAuth writes its WithAuth, and WithAuth
 * writes its list of DynamicStoreTabsModel, so unparcelling rebuilds the whole chain from the top
 * down.
 */
package co.valmera.app.data.model.dynamicStore

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabsWithAuth() : Parcelable {

    @Expose
    @SerializedName("withAuth")
    var withAuth: WithAuth? = null

    constructor(parcel: Parcel) : this() {
        withAuth = parcel.readParcelable(WithAuth::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(withAuth, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabsWithAuth> {
        override fun createFromParcel(parcel: Parcel): TabsWithAuth {
            return TabsWithAuth(parcel)
        }

        override fun newArray(size: Int): Array<TabsWithAuth?> {
            return arrayOfNulls(size)
        }
    }

    class WithAuth() : Parcelable {

        /**
         * Starts as an empty list, but Gson sets it to null when the JSON holds an explicit null,
         * so readers still have to handle null.
         */
        @Expose
        @SerializedName("storeTabs")
        var storeTabs: ArrayList<DynamicStoreTabsModel>? = ArrayList<DynamicStoreTabsModel>()

        constructor(parcel: Parcel) : this() {
            // DynamicStoreTabsModel here names that class's companion, which is its
            // Parcelable.Creator, so each element is rebuilt by its parcel constructor; a null
            // list written by writeTypedList reads back as null rather than empty.
            storeTabs = parcel.createTypedArrayList(DynamicStoreTabsModel)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(storeTabs)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WithAuth> {
            override fun createFromParcel(parcel: Parcel): WithAuth {
                return WithAuth(parcel)
            }

            override fun newArray(size: Int): Array<WithAuth?> {
                return arrayOfNulls(size)
            }
        }

    }

}
