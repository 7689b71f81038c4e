/*
 * Maps a response whose "data" object carries two string lists, one under "blockedPackages" and
 * one under "cmsBlockedPackages".
 */
package co.valmera.app.data.model.util

import co.valmera.app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BlockedPackagesResponseModel : BaseResponseModel() {

    @Expose
    @SerializedName("data")
    var data: BlockedPackagesResponse = BlockedPackagesResponse()

    class BlockedPackagesResponse {
        @Expose
        @SerializedName("blockedPackages")
        var blockedPackages: ArrayList<String> = arrayListOf()

        @Expose
        @SerializedName("cmsBlockedPackages")
        var cmsBlockedPackages: ArrayList<String> = arrayListOf()


    }
}
