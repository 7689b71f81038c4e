/*
 * Describes one live session as Gson reads it: channel, chat and app ids for joining, tutor and
 * title details, eligibility and recharge flags, and display settings. Most Int flags start at -1
 * or 0, so those values remain when a key is absent; CreateLiveSessionResponseModel carries one
 * under "data".
 */
package co.valmera.app.data.model.liveClasses

import co.valmera.app.utils.AppHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveSession {
    @Expose
    @SerializedName("liveSessionId")
    var liveSessionId: Int? = -1

    @Expose
    @SerializedName("channelName")
    var channelName: String? = ""

    @Expose
    @SerializedName("agoraId")
    var agoraId: String? = ""

    @Expose
    @SerializedName("chatId")
    var chatId: String? = ""

    @Expose
    @SerializedName("uid")
    var uid: Int? = -1

    @Expose
    @SerializedName("appId")
    var appId: String? = ""

    @Expose
    @SerializedName("isNew")
    var isNew: Boolean? = false


    @Expose
    @SerializedName("isLiveClassEliglible")
    var isLiveClassEliglible: Int? = -1

    @Expose
    @SerializedName("eligibilityText")
    var eligibilityText: String? = ""


    @Expose
    @SerializedName("cameraProfileMobile")
    var cameraProfileMobile: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = ""

    @Expose
    @SerializedName("tutorName")
    var tutorName: String? = ""

    @Expose
    @SerializedName("tutorUserId")
    var tutorUserId: Int? = -1

    @Expose
    @SerializedName("expectedDuration")
    var expectedDuration: Long? = -1

    @Expose
    @SerializedName("showRechargeButton")
    var showRechargeButton: Int? = -1

    @Expose
    @SerializedName("isHostedOnWeb")
    var isHostedOnWeb: Int? = 0

    @Expose
    @SerializedName("orientationMode")
    var orientationMode: Int = 0

    @Expose
    @SerializedName("entityId")
    var entityId: Int = -1

    /**
     * The JSON key is "type" but the property is entityType, so code must read entityType.
     */
    @Expose
    @SerializedName("type")
    var entityType: Int = -1

    @Expose
    @SerializedName("batchCode")
    var batchCode: String? = null

    @Expose
    @SerializedName("showVideo")
    var showVideo: Int? = 0


    /**
     * Defaults to the YES value of AppHelper.TriState rather than a literal, so a missing key
     * keeps that state.
     */
    @Expose
    @SerializedName("lowQuality")
    var lowQuality: Int = AppHelper.TriState.YES.value

    /**
     * Prints only the ids and isNew; the title, tutor and flag fields are left out.
     */
    override fun toString(): String {
        return "LiveSession(liveSessionId=$liveSessionId, channelName=$channelName, agoraId=$agoraId, chatId=$chatId, uid=$uid, isNew=$isNew)"
    }


}
