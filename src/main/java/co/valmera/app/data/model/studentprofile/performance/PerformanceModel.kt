/*
 * Holds one student's result for a batch test, read from JSON through Gson and passed between
 * Android components as a Parcelable. Numeric fields start at -1 and text fields at null, so an
 * unfilled value can be told apart from a real zero. The Parcel constructor and writeToParcel must
 * keep the same field order, and that order differs from the order of declaration.
 */
package co.valmera.app.data.model.studentprofile.performance

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * With a no-argument primary constructor, Gson builds an instance with the -1 and null defaults in
 * place before it sets the fields that appear in the JSON.
 */
class PerformanceModel() : Parcelable
{
    // Float rather than Int like maxMarks, so a fractional score such as 7.5 out of 10 is kept.
    @SerializedName("scoredMarks")
    @Expose
    var scoredMarks: Float = -1f

    @SerializedName("maxMarks")
    @Expose
    var maxMarks: Int = -1

    @SerializedName("percentage")
    @Expose
    var percentage: Float = -1f

    @SerializedName("isAttempted")
    @Expose
    var isAttempted: Int = -1

    @SerializedName("testType")
    @Expose
    var testType: Int = -1

    @SerializedName("userId")
    @Expose
    var userId: Int = -1

    @SerializedName("studentId")
    @Expose
    var studentId: Int = -1

    @SerializedName("batchTestId")
    @Expose
    var batchTestId: Int = -1

    @SerializedName("solutionUrl")
    @Expose
    var solutionUrl: String? = null

    @SerializedName("courseName")
    @Expose
    var courseName: String? = null

    @SerializedName("batchName")
    @Expose
    var batchName: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("testName")
    @Expose
    var testName: String? = null

    @SerializedName("createdByName")
    @Expose
    var createdByName: String? = null

    @SerializedName("startTime")
    @Expose
    var startTime: String? = null

    @SerializedName("endTime")
    @Expose
    var endTime: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("studentTestId")
    @Expose
    var studentTestId: String? = null

    @SerializedName("proprofsId")
    @Expose
    var proprofsId: String? = null

    // Chains to the primary constructor first, so every field starts at its default, then
    // overwrites all nineteen in writeToParcel's order: nine strings, maxMarks, two floats,
    // isAttempted, two strings, then four ints.
    constructor(parcel: Parcel) : this() {
        solutionUrl = parcel.readString()
        courseName = parcel.readString()
        batchName = parcel.readString()
        name = parcel.readString()
        testName = parcel.readString()
        createdByName = parcel.readString()
        startTime = parcel.readString()
        endTime = parcel.readString()
        mobile = parcel.readString()
        // Parcel values carry no names, so this readInt must line up with the writeInt at the same
        // position; a mismatched type here would shift this field and every later one to wrong
        // values.
        maxMarks = parcel.readInt()
        scoredMarks = parcel.readFloat()
        percentage = parcel.readFloat()
        isAttempted = parcel.readInt()
        studentTestId = parcel.readString()
        proprofsId = parcel.readString()
        batchTestId = parcel.readInt()
        studentId = parcel.readInt()
        userId = parcel.readInt()
        testType = parcel.readInt()

    }

    override fun toString(): String
    {
        return "Tab(tabName=$scoredMarks)"
    }

    // Writes every field, so a copy read back keeps -1 and null defaults exactly; any new field
    // needs a matching write here and a read at the same position in the Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(solutionUrl)
        parcel.writeString(courseName)
        parcel.writeString(batchName)
        parcel.writeString(name)
        parcel.writeString(testName)
        parcel.writeString(createdByName)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(mobile)
        parcel.writeInt(maxMarks)
        parcel.writeFloat(scoredMarks)
        parcel.writeFloat(percentage)
        parcel.writeInt(isAttempted)
        parcel.writeString(studentTestId)
        parcel.writeString(proprofsId)
        parcel.writeInt(batchTestId)
        parcel.writeInt(studentId)
        parcel.writeInt(userId)
        parcel.writeInt(testType)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Android framework can rebuild single instances and arrays of this class
    // from a Parcel.
    companion object CREATOR : Parcelable.Creator<PerformanceModel> {
        override fun createFromParcel(parcel: Parcel): PerformanceModel {
            return PerformanceModel(parcel)
        }

        override fun newArray(size: Int): Array<PerformanceModel?> {
            return arrayOfNulls(size)
        }
    }

}
