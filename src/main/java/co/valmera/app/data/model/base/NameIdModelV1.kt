/*
 * Response that lists NameId entries under "data"; the list starts empty, but a JSON null can
 * clear it.
 */
package co.valmera.app.data.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NameIdModelV1 : BaseResponseModel() {
    @Expose
    @SerializedName("data")
    var data: ArrayList<NameId>? = ArrayList<NameId>()

}
