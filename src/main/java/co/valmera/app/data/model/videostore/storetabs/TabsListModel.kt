/*
 * Maps a reply whose data object holds a tabs array, with each element parsed as a TabModel, next
 * to the inherited base response fields.
 */
package co.valmera.app.data.model.videostore.storetabs

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TabsListModel(
    @SerializedName("data")
    @Expose
    var tabsData: TabsData
) : BaseResponseModel() {

    data class TabsData(
        @SerializedName("tabs")
        @Expose
        var tabs: ArrayList<TabModel>
    )
}
