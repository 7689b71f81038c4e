/*
 * Describes one assignment as Gson reads it from JSON: topic, notes, deadline data, per-status
 * student counts, selected and unselected student ids, option flags held as Int, and attachments.
 * It is also Parcelable, but the Parcel carries only id, topic, notes, lateSubmission,
 * submissionDate, tutorName, attachments, allSelected, status, both student-id lists,
 * totalStudentsInBatch, sendSms and notifyAfterDeadline. After unparceling, any other field has
 * its initial value. writeToParcel and the Parcel constructor must keep the same order.
 */
package co.valmera.app.data.model.homework

import android.os.Parcel
import android.os.Parcelable
import co.valmera.app.data.model.notices.history.Attachment
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssignmentDetail() : Parcelable {

    @SerializedName("id")
    @Expose
    var id: Int? = -1

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    /**
     * Int fields in this class start at -1. Because the class has a no-arg constructor, Gson
     * leaves -1 in place for any key missing from the JSON.
     */
    @SerializedName("lateSubmission")
    @Expose
    var lateSubmission: Int = -1

    @SerializedName("submissionDate")
    @Expose
    var submissionDate: Long = -1L

    @SerializedName("filters")
    @Expose
    var filters: ArrayList<StatusFilterModel>? = null

    @SerializedName("totalStudents")
    @Expose
    var totalStudents: Int = -1

    @SerializedName("pending")
    @Expose
    var pending: Int = -1

    @SerializedName("submitted")
    @Expose
    var submitted: Int = -1

    @SerializedName("approved")
    @Expose
    var approved: Int = -1

    @SerializedName("rejected")
    @Expose
    var rejected: Int = -1

    @SerializedName("notSubmitted")
    @Expose
    var notSubmitted: Int = -1

    /**
     * The JSON key isAllSelected maps to allSelected. Only this field, not the per-status counts
     * around it, goes through the Parcel.
     */
    @SerializedName("isAllSelected")
    @Expose
    var allSelected: Int = -1

    @SerializedName("totalStudentsInBatch")
    @Expose
    var totalStudentsInBatch: Int = -1

    @SerializedName("isApproveAssignment")
    @Expose
    var isApproveAssignment: Int = -1

    @SerializedName("sendSms")
    @Expose
    var sendSms: Int = -1

    @SerializedName("notifyAfterDeadline")
    @Expose
    var notifyAfterDeadline: Int = -1

    @SerializedName("tutorName")
    @Expose
    var tutorName: String? = null

    @SerializedName("attachments")
    @Expose
    var attachments: ArrayList<Attachment>? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("unselectedStudents")
    @Expose
    var unselectedStudents: ArrayList<Int>? = null

    @SerializedName("selectedStudents")
    @Expose
    var selectedStudents: ArrayList<Int>? = null

    /**
     * Each value is read in the order that writeToParcel wrote it. A Parcel has no field names, so
     * one read out of place shifts all later values.
     */
    constructor(parcel: Parcel) : this() {
        // A null id was written as 0, so it comes back as 0, not null.
        id = parcel.readInt()
        topic = parcel.readString()
        notes = parcel.readString()
        lateSubmission = parcel.readInt()
        submissionDate = parcel.readLong()
        tutorName = parcel.readString()
        // A presence byte of 1 means a list follows, and 0 means the list was null. An empty list
        // is written as byte 1 plus a zero-length list, so it returns as an empty ArrayList, not
        // null.
        if (parcel.readByte() == 1.toByte()) {
            attachments = ArrayList()
            parcel.readList(attachments!!, Attachment::class.java.classLoader)
        } else {
            attachments = null
        }
        allSelected = parcel.readInt()
        status = parcel.readString()

        if (parcel.readByte() == 1.toByte()) {
            unselectedStudents = ArrayList()
            parcel.readList(unselectedStudents!!, Int::class.java.classLoader)
        } else {
            unselectedStudents = null
        }
        if (parcel.readByte() == 1.toByte()) {
            selectedStudents = ArrayList()
            parcel.readList(selectedStudents!!, Int::class.java.classLoader)
        } else {
            selectedStudents = null
        }
        totalStudentsInBatch = parcel.readInt()
        sendSms = parcel.readInt()
        notifyAfterDeadline = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeInt needs a non-null value, so a null id is written as 0. For example, id = null is
        // unparceled as id = 0.
        dest.writeInt(id ?: 0)
        dest.writeString(topic)
        dest.writeString(notes)
        dest.writeInt(lateSubmission)
        dest.writeLong(submissionDate)
        dest.writeString(tutorName)
        // Writes the presence byte before the list so the reader knows whether to call readList.
        // Both student-id lists below use the same scheme.
        if (attachments != null) {
            dest.writeByte(1)
            dest.writeList(attachments)
        } else {
            dest.writeByte(0)
        }
        dest.writeInt(allSelected)
        dest.writeString(status)
        if (unselectedStudents != null) {
            dest.writeByte(1)
            dest.writeList(unselectedStudents)
        } else {
            dest.writeByte(0)
        }
        if (selectedStudents != null) {
            dest.writeByte(1)
            dest.writeList(selectedStudents)
        } else {
            dest.writeByte(0)
        }

        dest.writeInt(totalStudentsInBatch)
        dest.writeInt(sendSms)
        dest.writeInt(notifyAfterDeadline)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssignmentDetail> {
        override fun createFromParcel(parcel: Parcel): AssignmentDetail {
            return AssignmentDetail(parcel)
        }

        override fun newArray(size: Int): Array<AssignmentDetail?> {
            return arrayOfNulls(size)
        }
    }


}
