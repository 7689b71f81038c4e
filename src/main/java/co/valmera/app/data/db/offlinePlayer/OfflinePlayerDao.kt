/*
 * Contract for stored offline video downloads with the same members as OfflinePlayerCacheDao,
 * except that the bulk delete is named deleteAll.
 */
package co.valmera.app.data.db.offlinePlayer

import io.reactivex.Single

interface OfflinePlayerDao {
    /**
     * The whole list comes back as an RxJava Single, while getVideoById returns its entry
     * directly.
     */
    fun getAllVideos(): Single<List<DownloadEntry>>

    fun deleteAll()

    fun insertWithDetails(id: String, newStatus: Int, progress: Int, failureReason: Long, downloadTime: Long, extractedAudioDownloadedBytes: Long, videoDownloadState: Int, extractedAudioDownloadPercent: Int, minQualityFromBitrate: String): Int


    /**
     * Each update method is keyed by video id plus a nullable userId.
     */
    fun updateStatus(id: String, newStatus: Int, userId: String?, downloadTime: Long): Int

    fun insert(downloadEntry: DownloadEntry)

    fun updateProgress(id: String, userId: String?, progress: Long): Int

    fun updateDuration(id: String, userId: String?, progress: Long, lastWatchDuration: Long): Int

    fun getVideoById(id: String): DownloadEntry

    fun deleteVideo(videoId: String): Int

    fun deleteById(videoId: String)

    fun updateLastWatched(id: String, userId: String?, lastWatched: Int): Int

    fun updateDownloadState(id: String, userId: String?, videoDownloadState: Int): Int

}
