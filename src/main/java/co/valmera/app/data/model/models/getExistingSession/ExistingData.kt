/*
 * Holds one existing session's details as an immutable data class, so equals, hashCode and copy
 * derive from every field; only streamKey and courses accept null, and courses defaults to null.
 */
package co.valmera.app.data.model.models.getExistingSession

import co.valmera.app.data.model.liveClasses.Course

data class ExistingData(
    val batchCode: String,
    val durationAllotted: String,
    val durationLeft: String,
    val entityId: Int,
    val expectedDuration: Long,
    val expectedStudents: Int,
    val isSchedule: Int,
    val isWeb: Int,
    val maxStudents: Int,
    val percentage: Double,
    val scheduleTime: Long,
    val showVideoOnWeb: Int,
    val title: String,
    val tutorUserId: Int,
    val type: Int,
    val streamKey: String?,
    val courses: ArrayList<Course>? = null
)
