/*
 * Response whose "data" object holds a list of NameId entries under the key "list".
 */
package co.valmera.app.data.model.enquiry

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetTutorResponse : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var data: NameIdV2Model? = null

    inner class NameIdV2Model {
        @SerializedName("list")
        @Expose
        var list: ArrayList<NameId>? = null
            /**
             * The setter is private, so callers only read the list, and Gson fills it by
             * reflection.
             */
            private set
    }
}
