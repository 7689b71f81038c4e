/*
 * Response whose JSON "data" object Gson maps to a GradingSetting exposed as grades.
 */
package co.valmera.app.data.model.gradingSetting

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GradeResponse : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var grades: GradingSetting? = null
}
