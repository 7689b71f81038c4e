/*
 * Holds a batch's tab order settings as a list of tab entries, each with its batch, tab id, label,
 * order, active flag and type key. Tab entries are Parcelable so they can pass between Android
 * components. The Parcel constructor and writeToParcel must keep the same field order, and CREATOR
 * rebuilds each entry through that constructor.
 */
package co.valmera.app.data.model.batch.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BatchTabsOrderSettings {

    var data = BatchTabsBaseModel()

    class BatchTabsBaseModel {

        var tabs = ArrayList<BatchTabsModel>()

        class BatchTabsModel() : Parcelable {

            @Expose
            @SerializedName("id")
            var id: Int? = -1

            @Expose
            @SerializedName("batchId")
            var batchId: Int = -1

            @Expose
            @SerializedName("tabId")
            var tabId: Int = -1

            @Expose
            @SerializedName("label")
            var label: String? = null

            @Expose
            @SerializedName("order")
            var order: Int? = -1

            @Expose
            @SerializedName("isActive")
            var isActive: Int? = -1

            @Expose
            @SerializedName("batchCode")
            var batchCode: String? = null

            @Expose
            @SerializedName("enumKey")
            var tabType: String? = null

            // Nullable ints go through readValue with a cast, so a null written by writeValue
            // comes back as null. The cast also yields null if the stored value is not an Int.
            constructor(parcel: Parcel) : this() {
                id = parcel.readValue(Int::class.java.classLoader) as? Int
                batchId = parcel.readInt()
                label = parcel.readString()
                order = parcel.readValue(Int::class.java.classLoader) as? Int
                isActive = parcel.readValue(Int::class.java.classLoader) as? Int
                batchCode = parcel.readString()
                // tabId is read after batchCode, not in declaration order, because writeToParcel
                // writes it at that position.
                tabId = parcel.readInt()
                tabType = parcel.readString()
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Same order as the Parcel constructor reads
                parcel.writeValue(id)
                parcel.writeInt(batchId)
                parcel.writeString(label)
                parcel.writeValue(order)
                parcel.writeValue(isActive)
                parcel.writeString(batchCode)
                parcel.writeInt(tabId)
                parcel.writeString(tabType)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<BatchTabsModel> {
                override fun createFromParcel(parcel: Parcel): BatchTabsModel {
                    return BatchTabsModel(parcel)
                }

                /**
                 * Returns an array of nulls for the framework to fill.
                 */
                override fun newArray(size: Int): Array<BatchTabsModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
