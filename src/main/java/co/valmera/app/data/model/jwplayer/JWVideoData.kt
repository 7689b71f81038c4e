/*
 * Response for a single video whose "data" object decodes into the nested JWVideoDetails.
 */
package co.valmera.app.data.model.jwplayer

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.SerializedName

class JWVideoData : BaseResponseModel() {

    @SerializedName("data")
    var jwVideoDetails: JWVideoDetails? = null

    /**
     * Holds text and URL fields for a video. Some JSON keys differ from the property names, e.g.
     * "desc" fills description, "key" fills videoKey and "watermarkUrl" fills waterMarkLogo.
     */
    class JWVideoDetails {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("desc")
        var description: String? = null

        @SerializedName("key")
        var videoKey: String? = null

        @SerializedName("thumbnailUrl")
        var thumbnailUrl: String? = null

        @SerializedName("watermarkUrl")
        var waterMarkLogo: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
