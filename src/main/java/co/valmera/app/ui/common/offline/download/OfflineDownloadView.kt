/*
 * View side of the offline downloads screen, which receives the rows to list.
 */
package co.valmera.app.ui.common.offline.download

import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.ui.base.MvpView

interface OfflineDownloadView : MvpView {
    fun showContents(list: ArrayList<DownloadEntry>)
}
