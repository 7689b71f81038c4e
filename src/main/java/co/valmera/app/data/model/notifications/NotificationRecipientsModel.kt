/*
 * Models a response listing notification recipient groups: "data" holds "responseData", which
 * splits RecipientModel entries into three separate lists for appDownloads, batchData and
 * courseData. Every level is nullable, so readers must check data, responseData and the chosen
 * list before use.
 */
package co.valmera.app.data.model.notifications

import co.valmera.app.data.model.base.BaseResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationRecipientsModel :BaseResponseModel(){
    @SerializedName("data")
    @Expose
    var data: NotificationData? = null

    inner class NotificationData{
        @SerializedName("responseData")
        @Expose
        var responseData: NotificationDataArray? = null

       inner class  NotificationDataArray{
           @SerializedName("appDownloads")
           @Expose
           var appDownloads: ArrayList<RecipientModel>? = null

           @SerializedName("batchData")
           @Expose
           var batchData: ArrayList<RecipientModel>? = null

           @SerializedName("courseData")
           @Expose
           var courseData: ArrayList<RecipientModel>? = null
       }
    }
}
