/*
 * Gives Gson a GraphQL response whose data key maps to one KycVideoModel, which stays null when
 * the key is absent.
 */
package co.valmera.app.data.model.dynamiccards.kycVideos

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KycVideoCardResposeModel : GraphQLBaseResponseModel() {
    @Expose
    @SerializedName("data")
    var data: KycVideoModel? = null
}
