/*
 * Response model for looking up an existing session; Gson maps the "data" object into
 * ExistingData, which comes from another package.
 */
package co.valmera.app.data.model.openvidu.models.getExistingSession

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.models.getExistingSession.ExistingData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetExistingSessionResponseModel(

    @Expose
    @SerializedName("data") val existingData: ExistingData
): BaseResponseModel()
