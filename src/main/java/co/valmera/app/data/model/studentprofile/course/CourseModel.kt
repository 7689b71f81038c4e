/*
 * Purchased-course entry that adds two fields to CourseBaseModel: the purchase date, kept as the
 * raw "buyDate" string, and a TriState permission flag that defaults to YES.
 */
package co.valmera.app.data.model.studentprofile.course

import co.valmera.app.data.model.videostore.course.CourseBaseModel
import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseModel(@Expose
@SerializedName("buyDate")
var buyDate: String? = null,
                  @Expose
                  @SerializedName("hasPermission")
                  var hasPermission: Int = AppHelper.TriState.YES.value) : CourseBaseModel()
