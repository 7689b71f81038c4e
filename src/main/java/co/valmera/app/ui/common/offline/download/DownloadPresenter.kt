/*
 * Contract for the offline downloads screen: list the offline table, delete one row and reload,
 * and stamp a row when it is opened.
 */
package co.valmera.app.ui.common.offline.download

import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.ui.base.MvpPresenter

interface DownloadPresenter<V : OfflineDownloadView> : MvpPresenter<V> {

    /** Reads the offline table and shows its rows. */
    fun loadDownloads()

    /** Drops the row of id from the offline table, then shows the rest. */
    fun deleteContent(id: String)

    /** Stamps the row's last access. */
    fun onContentOpened(content: DownloadEntry)
}
