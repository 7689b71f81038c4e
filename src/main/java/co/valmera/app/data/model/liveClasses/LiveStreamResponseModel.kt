/*
 * Wraps FetchLiveStreamData under "data"; unlike the other envelopes here, it does not extend
 * BaseResponseModel.
 */
package co.valmera.app.data.model.liveClasses

import com.google.gson.annotations.SerializedName

class LiveStreamResponseModel {

    @SerializedName("data")
    var data: FetchLiveStreamData? = null
}
