/*
 * Outer create-session response; Gson reads its "data" object into CreateData, which in turn
 * carries the Session.
 */
package co.valmera.app.data.model.openvidu.models.createSessionRM

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateOVLiveSessionResponseModel(

    @Expose
    @SerializedName("data") val createData: CreateData
): BaseResponseModel()
