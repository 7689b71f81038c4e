/*
 * Holds the course fields shared by list and detail replies, and CourseDetailModel extends this
 * class to add batches. Gson fills each property from its JSON key. Numeric flags are Ints rather
 * than Booleans, and most of them default to -1, so an absent key stays distinct from a sent 0.
 */
package co.valmera.app.data.model.videostore.course

import co.valmera.app.data.model.videostore.overview.GetOverviewModel
import co.valmera.app.utils.AppHelper

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class CourseBaseModel {

    @Expose
    @SerializedName("courseDescription")
    var courseDescription: String? = null

    @Expose
    @SerializedName("createdAt")
    var createdAt: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("discount")
    var discount: Float = 0.0f

    @Expose
    @SerializedName("expiresAt")
    var expiresAt: String? = null

    @Expose
    @SerializedName("expiryDateType")
    var expiryDateType: Int = 0

    @Expose
    @SerializedName("expiryDateValue")
    var expiryDateValue: Int = 0

    @Expose
    @SerializedName("freeResources")
    var freeResources: Int = 0

    @Expose
    @SerializedName("label")
    var label: Label? = null

    @Expose
    @SerializedName("lifetime")
    var lifetime: Int = 0

    @SerializedName("likes")
    var likes: GetOverviewModel.Likes? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("price")
    var price: Float = 0f

    @Expose
    @SerializedName("receiptDate")
    var receiptDate: String? = null

    @Expose
    @SerializedName("receiptUrl")
    var receiptUrl: String? = null

    @Expose
    @SerializedName("shareUrl")
    var shareUrl: String? = null

    @Expose
    @SerializedName("tag")
    var tag: Label? = null

    @Expose
    @SerializedName("imageUrl")
    var thumbnail: String? = null

    @Expose
    @SerializedName("tncUrl")
    var tncUrl: String? = null

    @Expose
    @SerializedName("totalPayableAmount")
    var totalPayableAmount: Long = 0

    @Expose
    @SerializedName("tutorName")
    var tutorName: String? = null

    /**
     * -1 marks a course whose id key was absent.
     */
    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("faded")
    var faded: Int = -1

    /**
     * Starts at AppHelper.TriState.NO's value rather than the -1 sentinel, so an absent isNew
     * reads as that state.
     */
    @Expose
    @SerializedName("isNew")
    var isNew: Int = AppHelper.TriState.NO.value

    @Expose
    @SerializedName("isPublished")
    var isPublished: Int = -1

    @Expose
    @SerializedName("isPurchased")
    var isPurchased: Int = -1

    /**
     * These flags are nullable: a missing key keeps -1, but an explicit JSON null stores null, so
     * readers must handle both.
     */
    @Expose
    @SerializedName("isLifetime")
    var isLifetime: Int? = -1

    @Expose
    @SerializedName("isOwn")
    var isOwn: Int? = -1

    @Expose
    @SerializedName("isRevoked")
    var isRevoked: Int? = -1

    @Expose
    @SerializedName("isReselling")
    var isReselling: Int? = -1

    /**
     * isGlobal and the web flag default to 0 instead of -1.
     */
    @Expose
    @SerializedName("isGlobal")
    var isGlobal: Int? = 0

    @Expose
    @SerializedName("isWebVideoAllowed")
    var isAvailableOnWeb: Int? = 0
}
