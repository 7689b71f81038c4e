/*
 * Gson maps the response's "data" object into AnnouncementDataModel, whose "announcementsData"
 * array becomes the NoticeHistoryItem list; announcementDataModel stays null when "data" is
 * absent.
 */
package co.valmera.app.data.model.notices.history

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetAnnouncementResponseModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var announcementDataModel: AnnouncementDataModel? = null

    class AnnouncementDataModel{
        /**
         * Starts as an empty list, so a missing key still leaves something to iterate.
         */
        @SerializedName("announcementsData")
        @Expose
        var announcements: ArrayList<NoticeHistoryItem> = ArrayList()
    }
}
