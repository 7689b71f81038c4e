/*
 * Live-session details as sent by the server; with no @SerializedName annotations, Gson matches
 * JSON keys to these property names exactly.
 */
package co.valmera.app.data.model.openvidu.models.createSessionRM

/**
 * scheduleTime is typed Any, so Gson fills it with whatever JSON type arrives, such as a String,
 * Double or map.
 */
data class Session(
    val isAllowedOnWeb: Int,
    val isHostedOnWeb: Int,
    val isSchedule: Int,
    val tittle: String,
    val type: String,
    val scheduleTime: Any,
    val expectedDuration: Long,
    val liveSessionId: Int,
    val tutorName:String,
    val tutorUserId:Int,
    val userType:Int,
    var isLiveClassEliglible:Int?=-1,
    var showRechargeButton:Int?=-1
)
