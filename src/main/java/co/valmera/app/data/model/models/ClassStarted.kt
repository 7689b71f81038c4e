/*
 * Immutable snapshot of a class as it starts: where it streams, which of chat, video and audio are
 * switched off, and a student count.
 */
package co.valmera.app.data.model.models

data class ClassStarted(
    val sessionId: String,
    val streamKey: String,
    val cdnUrl: String,
    val platform: String,
    val isChatDisabled: Boolean,
    val isVideoDisabled: Boolean,
    val isAudioDisabled: Boolean,
    val students: Int
)
