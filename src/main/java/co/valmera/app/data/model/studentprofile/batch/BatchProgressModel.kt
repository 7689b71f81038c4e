/*
 * Gson-mapped batch entry for a student's progress view. It extends BatchBaseModel and is
 * Selectable, and its activity and permission flags are AppHelper.TriState Int values that default
 * to YES and NO.
 */
package co.valmera.app.data.model.studentprofile.batch

import co.valmera.app.data.model.base.BatchBaseModel
import co.valmera.app.ui.base.Selectable
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchProgressModel(@Expose
@SerializedName("attendanceData")
var attendace : Attendance? = null,
                         @Expose
                         @SerializedName("isActive")
                         var isActive: Int = AppHelper.TriState.YES.value,
                         @Expose
                         @SerializedName("hasPermission")
                         var hasPermission: Int = AppHelper.TriState.NO.value) : BatchBaseModel(), Selectable {
    /**
     * Raw attendance counts taken from "attendanceData". No ratio is computed here, and both
     * counts stay 0 when their keys are absent.
     */
    class Attendance(@Expose
                     @SerializedName("totalClasses")
                     var totalClasses: Int = 0,
                     @Expose
                     @SerializedName("classesAttended")
                     var classesAttended: Int = 0)
}
