/*
 * Holds a name, a value and two NameId parameters, which Gson fills from the serialized names on
 * the annotated fields. The object travels between Android components as a Parcelable, and CREATOR
 * rebuilds instances through the parcel constructor.
 */
package co.valmera.app.ui.common.notifications.landing

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LandingModel() : Parcelable {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("paramOne")
    var paramOne: NameId? = null

    @Expose
    @SerializedName("paramTwo")
    var paramTwo: NameId? = null


    /**
     * Reads in the same order that writeToParcel writes (name, value, paramOne, paramTwo), so
     * changing the order on only one side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        value = parcel.readString()
        paramOne = parcel.readParcelable(NameId::class.java.classLoader)
        paramTwo = parcel.readParcelable(NameId::class.java.classLoader)
    }

    override fun toString(): String {
        return "Name: $name\nValue: $value\nParamOne: $paramOne\nParamTwo: $paramTwo"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeParcelable(paramOne, flags)
        parcel.writeParcelable(paramTwo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingModel> {
        override fun createFromParcel(parcel: Parcel): LandingModel {
            return LandingModel(parcel)
        }

        override fun newArray(size: Int): Array<LandingModel?> {
            return arrayOfNulls(size)
        }
    }

}
