/*
 * Maps a GraphQL response through Gson, putting the games card payload found under "data" into a
 * GamesModel, which stays null when the key is absent.
 */
package co.valmera.app.data.model.dynamiccards.gamesListing

import co.valmera.app.data.model.base.GraphQLBaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GamesCardResposeModel: GraphQLBaseResponseModel() {
    @SerializedName("data")
    @Expose
    var data: GamesModel? = null
}
