/*
 * Holds one student's view of an assignment as Gson reads it from JSON: topic, deadline and
 * submission times, status text and colour, tutor and student identity, remarks, and three
 * separate Attachment lists. Unlike AssignmentDetail, it does not implement Parcelable.
 */
package co.valmera.app.data.model.homework

import co.valmera.app.data.model.notices.history.Attachment
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssignmentStudentDetail {

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    @SerializedName("lateSubmission")
    @Expose
    var lateSubmission: Int = -1

    /**
     * It is nullable and starts at -1, and submittedOn works the same way. A JSON null sets it to
     * null, while a missing key leaves -1, so callers may see either value.
     */
    @SerializedName("submissionDate")
    @Expose
    var submissionDate: Long? = -1


    @SerializedName("submittedOn")
    @Expose
    var submittedOn: Long? = -1

    @SerializedName("conversationId")
    @Expose
    var conversationId: Int = -1

    @SerializedName("tutorRemarks")
    @Expose
    var tutorRemarks: String? = null

    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("statusColor")
    @Expose
    var statusColor: String? = null

    /**
     * This key is snake_case, unlike the others. The field name may change, but the string must
     * match the JSON.
     */
    @SerializedName("remarks_attachments")
    @Expose
    var remarksAttachments: ArrayList<Attachment>? = null

    @SerializedName("showOnPendingState")
    @Expose
    var showOnPendingState: Int = -1

    @SerializedName("statusValue")
    @Expose
    var statusValue: String? = null

    /**
     * answers, remarksAttachments and attachments all hold Attachment items, but each is filled
     * from its own key.
     */
    @SerializedName("answers")
    @Expose
    var answers: ArrayList<Attachment>? = null

    @SerializedName("tutorName")
    @Expose
    var tutorName: String? = null

    @SerializedName("tutorImageUrl")
    @Expose
    var tutorImageUrl: String? = null

    @SerializedName("studentUserId")
    @Expose
    var studentUserId: Int = -1

    @SerializedName("tutorUserId")
    @Expose
    var tutorUserId: Int = -1

    @SerializedName("attachments")
    @Expose
    var attachments: ArrayList<Attachment>? = null

    /**
     * Stays false when the JSON has no canSubmit key.
     */
    @SerializedName("canSubmit")
    @Expose
    var canSubmit: Boolean = false

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("studentName")
    @Expose
    var studentName: String? = null



}
