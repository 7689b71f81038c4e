/*
 * Contract for the offline video download cache: reads all entries as an RxJava Single, inserts
 * entries whole or field by field, updates status, progress, watch position and download state per
 * video id, and deletes one entry or all of them.
 */
package co.valmera.app.data.db.offlinePlayer

import io.reactivex.Single

interface OfflinePlayerCacheDao {
    fun getAllVideos(): Single<List<DownloadEntry>>

    fun deleteAllCached()

    fun insertWithDetails(id: String, newStatus: Int, progress: Int, failureReason: Long, downloadTime: Long, extractedAudioDownloadedBytes: Long, videoDownloadState: Int, extractedAudioDownloadPercent: Int, minQualityFromBitrate: String): Int


    fun updateStatus(id: String, newStatus: Int, userId: String?, downloadTime: Long): Int

    fun insert(downloadEntry: DownloadEntry)

    fun updateProgress(id: String, userId: String?, progress: Long): Int

    fun updateDuration(id: String, userId: String?, progress: Long, lastWatchDuration: Long): Int

    fun getVideoById(id: String): DownloadEntry

    /**
     * deleteVideo returns an Int, while deleteById returns nothing.
     */
    fun deleteVideo(videoId: String): Int

    fun deleteById(videoId: String)

    fun updateLastWatched(id: String, userId: String?, lastWatched: Int): Int

    fun updateDownloadState(id: String, userId: String?, videoDownloadState: Int): Int

}
