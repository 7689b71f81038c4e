/*
 * Builds one ExoPlayer download stack over a shared database and cache folder and keeps it in step
 * with the app. At construction it resumes downloads, loads every download already in the index
 * into trackedDownloads and registers a listener. From then on, each change updates that map,
 * writes the state and byte count through downloadHelper when one is given, and tells the
 * registered OfflineManagerListeners to refresh. startDownload and removeContent both key a
 * download by its uri string, which is what lets removal and the row lookups match.
 */
package co.valmera.app.ui.common.offline.manager

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import co.valmera.app.utils.StringUtils
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

/**
 * Keeps the app's offline videos: ExoPlayer's DownloadManager over one download cache, the
 * downloads it knows keyed by their uri, and the listeners that show them. Each change of a
 * download is written to its offline-table row (by id or path) through OfflineDownloadHelper.
 */
class OfflineContentManager(private val context: Context, private val downloadHelper: OfflineDownloadHelper?) {

    interface OfflineManagerListener {
        fun refreshContents()
    }

    /**
     * A copy-on-write set lets a listener add or remove listeners while refreshContents is
     * running, without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<OfflineManagerListener>()

    /**
     * Filled from the download index at start-up, and after that changed only by the manager's
     * listener below.
     */
    val trackedDownloads = HashMap<Uri, Download>()

    private val databaseProvider = ExoDatabaseProvider(context)

    /**
     * Falls back to internal storage when external files are unavailable. The no-op evictor keeps
     * every download until it is removed. SimpleCache allows only one instance per folder at a
     * time, so only one manager may exist at once.
     */
    private val downloadCache = SimpleCache(
        File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads"),
        NoOpCacheEvictor(), databaseProvider)

    val httpDataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory()

    /**
     * Download work runs on a fixed pool of two threads.
     */
    val downloadManager = DownloadManager(context, databaseProvider, downloadCache, httpDataSourceFactory,
        Executors.newFixedThreadPool(2))

    init {
        // a DownloadManager starts with its downloads paused
        downloadManager.resumeDownloads()
        // use closes the index cursor even if reading a row throws.
        downloadManager.downloadIndex.getDownloads().use { cursor ->
            while (cursor.moveToNext()) {
                trackedDownloads[cursor.download.request.uri] = cursor.download
            }
        }
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                // The map is updated for every state, including REMOVING, so listeners still see a
                // download until it is gone.
                trackedDownloads[download.request.uri] = download
                // a download being removed has had its row deleted; onDownloadRemoved tells of it
                if (download.state != Download.STATE_REMOVING) {
                    downloadHelper?.recordDownload(download.request.id, download.state,
                        StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), download.bytesDownloaded)
                }
                notifyListeners()
            }

            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                trackedDownloads.remove(download.request.uri)
                // No row is written for a removed download; only the update notice goes out.
                downloadHelper?.sendDownloadUpdate(true)
                notifyListeners()
            }
        })
    }

    /** Reads through the download cache first, so a downloaded video plays offline. */
    fun buildDataSourceFactory(): DataSource.Factory = CacheDataSource.Factory()
        .setCache(downloadCache)
        .setUpstreamDataSourceFactory(DefaultDataSourceFactory(context, httpDataSourceFactory))
        .setCacheWriteDataSinkFactory(null)

    /**
     * Queues the download of uri under the id uri.toString() (the entry's path), with the title
     * as its data. The download manager fetches through its own cache-writing source, so
     * dataSourceFactory, fragmentManager and the last flag are not needed here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startDownload(fragmentManager: FragmentManager, title: String?, uri: Uri, extension: String,
                      dataSourceFactory: DataSource.Factory, showDialog: Boolean) {
        // The request id is the uri string, which is the same value removeContent passes and the
        // entry path the adapter matches on. Only an ".m3u8" extension sets the HLS mime type;
        // otherwise the mime type is left null.
        val request = DownloadRequest.Builder(uri.toString(), uri)
            .setMimeType(if (extension == ".m3u8") MimeTypes.APPLICATION_M3U8 else null)
            .setData(Util.getUtf8Bytes(title ?: ""))
            .build()
        downloadManager.addDownload(request)
    }

    fun removeContent(uri: Uri) {
        // The uri must be in the same form given to startDownload, since the download id is its
        // string.
        downloadManager.removeDownload(uri.toString())
    }

    /** Bytes the downloaded videos take. */
    val usedStorageBytes: Long
        get() = downloadCache.cacheSpace

    fun addListener(listener: OfflineManagerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OfflineManagerListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        // Called from the download listener on every change and every removal.
        for (listener in listeners) listener.refreshContents()
    }
}
