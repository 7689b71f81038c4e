/*
 * Gson-mapped assignment summary meant for subclassing, with a public clone for copying instances.
 */
package co.valmera.app.data.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.Throws

open class AssignmentBaseModel : Cloneable {

    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("status")
    var status: String ?=null

    @Expose
    @SerializedName("statusColor")
    var statusColor: String ?=null

    @Expose
    @SerializedName("topic")
    var topic: String ?=null

    @Expose
    @SerializedName("tutorName")
    var tutorName: String ?=null

    /**
     * Numeric fields default to -1 so an absent JSON value can be told apart from a real zero;
     * only id defaults to 0.
     */
    @Expose
    @SerializedName("batchId")
    var batchId: Int = -1

    @Expose
    @SerializedName("submissionDate")
    var submissionDate : Long = -1L

    @Expose
    @SerializedName("sortedBy")
    var sortedBy : Long = -1L

    @Expose
    @SerializedName("hasPermission")
    var hasPermission: Int = -1

    /**
     * Object.clone makes a shallow copy of these fields.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
