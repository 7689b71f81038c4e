/*
 * Maps a GraphQL response through Gson, with the card payload under the "data" key and any shared
 * fields inherited from GraphQLBaseResponseModel.
 */
package co.valmera.app.data.model.dynamiccards.ezcred

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EzCredCardResposeModel: GraphQLBaseResponseModel() {
    @SerializedName("data")
    @Expose
    var data: EzCredCardModel?= null
}
