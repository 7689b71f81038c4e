/*
 * Response that carries, under "data", the coowner just added, nested one level further as a
 * NameId named coownersDataAddedNow.
 */
package co.valmera.app.data.model.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddCoownerResponseV2 : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: CoownersDataAddedNow? = null

    inner class CoownersDataAddedNow{
        @Expose
        @SerializedName("coownersDataAddedNow")
        var coownersDataAddedNow: NameId? = null
    }
}
