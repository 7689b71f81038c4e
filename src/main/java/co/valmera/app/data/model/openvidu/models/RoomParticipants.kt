/*
 * Holds one participant's state; name and connection ID may be null, and every other field must be
 * given.
 */
package co.valmera.app.data.model.openvidu.models

data class RoomParticipants(
    var name: String?,
    var connectionID: String?,
    var participantImage: Int,
    var isMuted: Boolean,
    var isHandRaiseRequested: Boolean,
    var requestStatus: Int,
    var userType: Int,
    var uniqueID: Int,
    var isStudentCalling: Boolean
)
