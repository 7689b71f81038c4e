/*
 * Carries a download state and a nullable entry id; status is private and read through getStatus.
 */
package co.valmera.app.data.model.chatV2.events

/**
 * Posted locally by OfflineDownloadHelper when a download's state changes: the new state (an
 * ExoPlayer Download.STATE_* value, as stored in the offline table's status) of the entry with id.
 */
class DownloadSocketEvent(private val status: Int, val id: String?) : BaseSocketEvent {
    fun getStatus(): Int = status
}
