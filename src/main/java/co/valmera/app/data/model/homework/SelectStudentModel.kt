/*
 * Response wrapper that decodes "data" into StudentModel, alongside whatever BaseResponseModel
 * declares.
 */
package co.valmera.app.data.model.homework

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SelectStudentModel : BaseResponseModel() {
    @Expose
    @SerializedName("data")
    var data: StudentModel? = null

}
