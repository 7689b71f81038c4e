/*
 * Gson model for the create-session payload, holding the single Session read from the "session"
 * key.
 */
package co.valmera.app.data.model.openvidu.models.createSessionRM

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.SerializedName

data class CreateData (
    @SerializedName("session")
    val session:Session
): BaseResponseModel()
