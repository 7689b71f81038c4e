/*
 * Holds one test section's name with its maximum and scored marks, and parcels them through
 * readValue and writeValue so that nullable marks survive a round trip as null.
 */
package co.valmera.app.data.model.tests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TestSections() : Parcelable{
    @Expose
    @SerializedName("id")
    var id: Int = -1
    @Expose
    @SerializedName("sectionName")
    var sectionName: String?= null
    @Expose
    @SerializedName("maxMarks")
    var maxMarks: Double?=null
    @Expose
    @SerializedName("scoredMarks")
    var scoredMarks: Double?=null


    /**
     * Reads in the same order that writeToParcel writes. The marks use a safe cast, so a written
     * null comes back as null, while id is cast directly because writeToParcel always writes it as
     * a boxed Int.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as Int
        sectionName = parcel.readString()
        maxMarks = parcel.readValue(Double::class.java.classLoader) as? Double
        scoredMarks = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel!!.writeValue(id)
        parcel.writeString(sectionName)
        parcel.writeValue(maxMarks)
        parcel.writeValue(scoredMarks)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestSections> {
        override fun createFromParcel(parcel: Parcel): TestSections {
            return TestSections(parcel)
        }

        override fun newArray(size: Int): Array<TestSections?> {
            return arrayOfNulls(size)
        }
    }


}
