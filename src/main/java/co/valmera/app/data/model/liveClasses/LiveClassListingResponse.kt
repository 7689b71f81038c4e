/*
 * Listing of live-class content items with flags and a total count, parsed from the "data" of
 * LiveClassListingResponseModel.
 */
package co.valmera.app.data.model.liveClasses

import co.valmera.app.data.model.videostore.content.ContentBaseModel
import com.google.gson.annotations.SerializedName

class LiveClassListingResponse {

    @SerializedName("isAgora")
    var isAgora: Int? = -1

    @SerializedName("canGoLive")
    var canGoLive: Int? = -1

    /**
     * This field has no SerializedName, so Gson matches its key by the field name itself under its
     * default naming.
     */
    var totalCount: Int? = -1

    var list: ArrayList<ContentBaseModel>? = ArrayList()
}
