/*
 * Saves download progress through DataManager and announces it on the socket event bus that the
 * application supplies when this helper is constructed. recordDownload updates the stored entry
 * first. It then looks the entry up again by the same key, so the progress event carries the id of
 * the stored entry. sendDownloadUpdate only posts a success flag on the same bus.
 */
package co.valmera.app.ui.common.offline.manager

import android.content.Context
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.data.model.chatV2.events.DownloadSocketEvent
import co.valmera.app.data.model.chatV2.events.DownloadUpdateSocketEvent
import co.valmera.app.data.model.chatV2.events.SocketEventRxBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfflineDownloadHelper @Inject constructor(
    applicationContext: Context,
    manager: DataManager
) {

    private var dataManager: DataManager = manager

    /**
     * Throws ClassCastException unless the context is a ValmeraApplication. A null bus means
     * events are silently skipped.
     */
    private var socketEventRxBus: SocketEventRxBus? = (applicationContext as ValmeraApplication).getSocketEventRxBus()


    fun findOfflineItem(uri: String): DownloadEntry {
        return dataManager.getDownloadEntry(uri)
    }

    /**
     * The event is sent only after the stored entry is updated. The caller gets DataManager's
     * update result unchanged, which may be null.
     */
    fun recordDownload(id: String, percentage: Int, timeStamp: String, fileSize: Long): Int? {
        val pos = dataManager.updateDownloadEntry(id, percentage, timeStamp, fileSize)
        val item = findOfflineItem(id)
        val downloadSocketEvent = DownloadSocketEvent(percentage, item.id)
        socketEventRxBus?.send(downloadSocketEvent)
        return pos
    }

    /**
     * Nothing is written to storage here, and when the bus is null the flag is simply dropped.
     */
    fun sendDownloadUpdate(success: Boolean) {
        val downloadUpdateSocketEvent = DownloadUpdateSocketEvent(success)
        socketEventRxBus?.send(downloadUpdateSocketEvent)
    }
}
