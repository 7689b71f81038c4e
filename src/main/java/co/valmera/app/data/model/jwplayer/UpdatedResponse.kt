/*
 * Middle layer that maps the nested "updatedResponse" key onto UpdatedResponseData.
 */
package co.valmera.app.data.model.jwplayer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdatedResponse {

    @Expose
    @SerializedName("updatedResponse")
    var updatedResponseData: UpdatedResponseData? = null

}
