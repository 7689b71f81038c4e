/*
 * Groups nine immutable, non-null values: four strings, the Int codes userType and requestType,
 * and three Boolean flags.
 */
package co.valmera.app.data.model.models

data class ParticipantJoined(
        val participantName: String,
        val userType: Int,
        val uniqueID: String,
        val connectionID: String,
        val isMuted: Boolean,
        val isHandRaiseRequested: Boolean,
        val requestType: Int,
        val isStudentCalling: Boolean,
        val streamKey: String
)
