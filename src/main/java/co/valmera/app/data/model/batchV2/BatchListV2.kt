/*
 * Represents a batch as a selectable list item. Gson fills its fields from a batch JSON object,
 * the Selectable methods expose its name, id and selection state, and the Parcel methods carry it
 * between components. Only the number and string fields and the selection flag are parceled. The
 * students, timings, announcements, subjects and coowners lists are not written, so an instance
 * read back from a Parcel has an empty subjects list and null for the other lists. clone gives a
 * shallow copy.
 */
package co.valmera.app.data.model.batchV2

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.data.model.batch.settings.BatchOwner
import co.valmera.app.data.model.notices.history.NoticeHistory
import co.valmera.app.ui.base.Selectable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchListV2() : Selectable, Cloneable {
    /**
     * Object.clone copies field references, so the clone shares its lists with the original, and a
     * change made to a list through one is seen by the other.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Nullable so that setItemId can store null.
     */
    @Expose
    @SerializedName("batchId")
    var batchId: Int? = -1

    @Expose
    @SerializedName("batchCode")
    var batchCode: String?  = ""

    @Expose
    @SerializedName("batchName")
    var batchName: String?  = ""

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String?  = ""

    @Expose
    @SerializedName("createdDate")
    var createdDate: String?  = ""

    @Expose
    @SerializedName("students")
    var students: ArrayList<StudentBaseModel>? = null

    @Expose
    @SerializedName("name")
    var name: String?  = ""

    @Expose
    @SerializedName("batchType")
    var batchType: Int = -1

    @Expose
    @SerializedName("isArchive")
    var isArchive: Int = -1

    @Expose
    @SerializedName("subjectId")
    var subjectId: Int = -1

    @Expose
    @SerializedName("courseName")
    var courseName: String?  = ""

    @Expose
    @SerializedName("categoryId")
    var categoryId: Int = -1

    @Expose
    @SerializedName("courseId")
    var courseId: Int = -1

    @Expose
    @SerializedName("categoryName")
    var categoryName: String?  = ""

    @Expose
    @SerializedName("announcementTabActive")
    var announcementTabActive: Int = -1

    @Expose
    @SerializedName("batchStudyMaterialUrl")
    var batchStudyMaterialUrl: String?  = ""

    @Expose
    @SerializedName("ownerId")
    var ownerId: Int? = -1

    @Expose
    @SerializedName("ownerName")
    var ownerName: String?  = ""

    @Expose
    @SerializedName("ownerPremiumStatus")
    var ownerPremiumStatus: Int = -1

    @Expose
    @SerializedName("subjectName")
    var subjectName: String?  = ""

    @Expose
    @SerializedName("currentStudentsCount")
    var currentStudentsCount: Int = -1

    @Expose
    @SerializedName("requestedStudentsCount")
    var requestedStudentsCount: Int = -1

    @Expose
    @SerializedName("timings")
    var timings: ArrayList<Timing>? = null

    @Expose
    @SerializedName("announcement")
    var announcements: ArrayList<NoticeHistory>? = null

    @Expose
    @SerializedName("presentNo")
    var presentNo: Int = -1

    @Expose
    @SerializedName("absentNo")
    var absentNo: Int = -1


    /**
     * Starts as an empty list rather than null. This also holds after reading from a Parcel, since
     * the Parcel constructor calls this() first.
     */
    @Expose
    @SerializedName("subjects")
    var subjects: ArrayList<NameId>? = ArrayList()

    @Expose
    @SerializedName("coowners")
    var coowners: ArrayList<BatchOwner>? = null


    /**
     * Selection state with no JSON name. It is still parceled, as a nullable Boolean.
     */
    var isSelected: Boolean? = false

    /**
     * A null batchName gives the text "null", since toString on a null String? returns that.
     */
    override fun getItemName(): String {
       return batchName.toString()
    }

    /**
     * In the same way, a null batchId yields "null".
     */
    override fun getItemId(): String {
        return batchId.toString()
    }

    /**
     * Reverses getItemId for numbers: "42" sets batchId to 42, and null sets it to null. Text that
     * is not an integer, such as "null", makes toInt throw NumberFormatException.
     */
    fun  setItemId(itemId : String?){
        this.batchId = itemId?.toInt()
    }

    /**
     * Treats an unset (null) flag as not selected.
     */
    override fun isSelected(): Boolean {
       return isSelected ?: false
    }

    override fun setIsSelected(bool: Boolean) {
        isSelected = bool
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value. batchId, ownerId and isSelected use readValue with a cast so that null survives
     * the round trip, while the non-null Ints use readInt.
     */
    constructor(parcel: Parcel) : this() {
        batchId = parcel.readValue(Int::class.java.classLoader) as? Int
        batchCode = parcel.readString()
        batchName = parcel.readString()
        imageUrl = parcel.readString()
        createdDate = parcel.readString()
        name = parcel.readString()
        batchType = parcel.readInt()
        isArchive = parcel.readInt()
        subjectId = parcel.readInt()
        courseName = parcel.readString()
        categoryId = parcel.readInt()
        courseId = parcel.readInt()
        categoryName = parcel.readString()
        announcementTabActive = parcel.readInt()
        batchStudyMaterialUrl = parcel.readString()
        ownerId = parcel.readValue(Int::class.java.classLoader) as? Int
        ownerName = parcel.readString()
        ownerPremiumStatus = parcel.readInt()
        subjectName = parcel.readString()
        currentStudentsCount = parcel.readInt()
        requestedStudentsCount = parcel.readInt()
        presentNo = parcel.readInt()
        absentNo = parcel.readInt()
        isSelected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(batchId)
        parcel.writeString(batchCode)
        parcel.writeString(batchName)
        parcel.writeString(imageUrl)
        parcel.writeString(createdDate)
        parcel.writeString(name)
        parcel.writeInt(batchType)
        parcel.writeInt(isArchive)
        parcel.writeInt(subjectId)
        parcel.writeString(courseName)
        parcel.writeInt(categoryId)
        parcel.writeInt(courseId)
        parcel.writeString(categoryName)
        parcel.writeInt(announcementTabActive)
        parcel.writeString(batchStudyMaterialUrl)
        parcel.writeValue(ownerId)
        parcel.writeString(ownerName)
        parcel.writeInt(ownerPremiumStatus)
        parcel.writeString(subjectName)
        parcel.writeInt(currentStudentsCount)
        parcel.writeInt(requestedStudentsCount)
        parcel.writeInt(presentNo)
        parcel.writeInt(absentNo)
        parcel.writeValue(isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name that Android's Parcelable lookup expects; createFromParcel hands off to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<BatchListV2> {
        override fun createFromParcel(parcel: Parcel): BatchListV2 {
            return BatchListV2(parcel)
        }

        override fun newArray(size: Int): Array<BatchListV2?> {
            return arrayOfNulls(size)
        }
    }


}
