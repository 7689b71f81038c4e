/*
 * Session details with plain, unannotated fields, so each JSON key must equal its property name;
 * GetLiveSessionDetailsResponse carries it under "data".
 */
package co.valmera.app.data.model.liveClasses

class LiveSessionResponse {

    var title: String? = ""
    val courses: ArrayList<Course>? = null
    var expectedStudents: Int? = -1
    var expectedDuration: Long? = -1
    var scheduleTime: Long? = -1
    var isWeb: Int? = -1
    var showVideoOnWeb: Int? = -1
    var isSchedule: Int? = -1
    var type: Int? = -1
    var entityId: Int?= -1

}
