/*
 * Shows the user's offline downloads in a list and lets them play, start or remove each one, and
 * see device storage use in a bottom sheet. onCreate takes the shared offline and download
 * managers from the application, attaches the injected presenter, builds the adapter and
 * subscribes to the application's socket event bus, then asks the presenter to load downloads. The
 * presenter answers through showContents, which keeps only entries the offline manager tracks and
 * hands them to the adapter keyed by id. Socket events either patch one row's status or reload the
 * whole list. onDestroy disposes the subscription and unregisters from the offline manager,
 * undoing what onCreate set up.
 */
package co.valmera.app.ui.common.offline.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.valmera.app.AppIds
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.data.model.chatV2.events.BaseSocketEvent
import co.valmera.app.data.model.chatV2.events.DownloadSocketEvent
import co.valmera.app.data.model.chatV2.events.DownloadUpdateSocketEvent
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.offline.manager.OfflineContentManager
import co.valmera.app.ui.common.offline.player.ExoPlayerActivity
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * Acts as the presenter's view (showContents, showProgress, hideProgress, refreshContents) and as
 * an offline manager listener, registered in onCreate and removed in onDestroy.
 */
class OfflineDownloadActivity : BaseActivity(), OfflineDownloadView, OfflineContentManager.OfflineManagerListener {

    private var offlineManager: OfflineContentManager? = null
    private var contentAdapter: OfflineContentAdapter? = null

    @Inject
    lateinit var presenter: DownloadPresenter<OfflineDownloadView>
    private var downloadManager: DownloadManager? = null
    /**
     * Rebuilt from scratch on every showContents call and passed whole to the adapter, so a reload
     * drops any entry no longer tracked; entries sharing an id collapse to one.
     */
    private val downloadedContentById = HashMap<String, DownloadEntry>()
    private var disposables: CompositeDisposable? = null

    private var eventSubject: io.reactivex.subjects.PublishSubject<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_download)
        setupToolbar()
        setupPresenter()
        // offlineManager must be set before presenter.loadDownloads runs, because showContents
        // reads its tracked downloads; if it were null, every entry would be filtered out.
        offlineManager = (application as ValmeraApplication).offlineManager
        offlineManager?.addListener(this)
        downloadManager = (application as ValmeraApplication).downloadManager

        eventSubject = io.reactivex.subjects.PublishSubject.create()
        disposables = CompositeDisposable()

        val downloadedContent = ArrayList<DownloadEntry>()
        contentAdapter = OfflineContentAdapter(downloadedContent, object : OfflineContentAdapter.OfflineContentAdapterCallback {
            override fun onContentClicked(content: DownloadEntry) {
                presenter.onContentOpened(content)
                // Any RESULT_OK coming back to onActivityResult triggers a reload, whatever the
                // request code.
                startActivityForResult(ExoPlayerActivity.getIntent(this@OfflineDownloadActivity, content), 112)
            }

            override fun onDownloadClicked(content: DownloadEntry) {
                // Taps on entries that are queued, downloading or at status -1 are ignored, so
                // nothing is started or removed for them.
                if (content.status != null && content.status == Download.STATE_QUEUED)
                    return
                if (content.status != null && content.status == -1)
                    return
                if (content.status != null && content.status == Download.STATE_DOWNLOADING)
                    return
                if (content.status != null && content.status == Download.STATE_QUEUED)
                    return
                // Only failed and completed entries open the remove confirmation. Any other
                // status, including null, starts a fresh download.
                if (content.status != null && (content.status == Download.STATE_FAILED || content.status == Download.STATE_COMPLETED))
                    confirmRemove(content)
                else {
                    // The entry's path is parsed to a Uri here in the same way showContents
                    // matches it against the tracked-download keys, so a started download can be
                    // recognised on the next load.
                    val dataSourceFactory = (application as ValmeraApplication)
                            .buildDataSourceFactory(true)
                    offlineManager?.startDownload(supportFragmentManager, content.title, Uri.parse(content.path),
                            ".m3u8", dataSourceFactory, false)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(this)
        val downloadRv = findViewById<RecyclerView>(AppIds.ViewIds.offline_download_recyclerview)
        downloadRv.layoutManager = linearLayoutManager
        downloadRv.adapter = contentAdapter

        // Events are observed on the main thread so handleSocketEvent can touch the adapter
        // directly. An error goes to ErrorLogConsumer and, by RxJava rules, ends this
        // subscription. Adding it to disposables lets onDestroy cancel it.
        disposables?.add((applicationContext as ValmeraApplication)
                .socketEventRxBus.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseSocketEvent -> handleSocketEvent(baseSocketEvent) }, ErrorLogConsumer.instance))

        // The result arrives asynchronously through showContents rather than as a return value.
        presenter.loadDownloads()

        findViewById<TextView>(AppIds.ViewIds.tv_storage_usage).setOnClickListener {
            showStorageUsage()
        }

        // The spinner is cleared right after the reload is requested; any later spinner state
        // comes from showProgress and hideProgress.
        findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipe_refresh_layout).setOnRefreshListener {
            refreshContents()
            findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipe_refresh_layout).isRefreshing = false
        }
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(AppIds.ViewIds.toolbar))
        supportActionBar?.title = "Offline Downloads"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Home is consumed here and returns true after going back; every other item is left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Starts from the empty state and only switches to the list once at least one tracked entry is
     * found. Each path is compared as a parsed Uri with the tracked-download keys, and a match
     * gets its Download attached before it is stored by id. For example, 3 loaded entries of which
     * 2 are tracked show the list with "OFFLINE DOWNLOADS(2)"; none tracked shows the empty state
     * and a count of 0.
     */
    override fun showContents(list: ArrayList<DownloadEntry>) {
        findViewById<RelativeLayout>(AppIds.ViewIds.rv_content).visibility = View.GONE
        findViewById<LinearLayout>(AppIds.ViewIds.ll_empty_state).visibility = View.VISIBLE
        downloadedContentById.clear()
        // Keep only entries that the offline manager is tracking
        for (contentItem in list) {
            val TRACKED_DOWNLOADS = offlineManager?.trackedDownloads
            TRACKED_DOWNLOADS?.let {
                for ((key, value) in it) {
                    if (key == Uri.parse(contentItem.path)) {
                        contentItem.setDownload(value);
                        downloadedContentById[contentItem.id] = contentItem
                    }
                }
            }
        }
        findViewById<RelativeLayout>(AppIds.ViewIds.rv_content).visibility = if (downloadedContentById.size > 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(AppIds.ViewIds.ll_empty_state).visibility = if (downloadedContentById.size > 0) View.GONE else View.VISIBLE
        findViewById<TextView>(AppIds.ViewIds.tv_count).text = "OFFLINE DOWNLOADS(" + downloadedContentById.size + ")"
        contentAdapter?.updateContents(downloadedContentById)
    }

    /**
     * Removes the download from the ExoPlayer download manager, using the entry's path as the
     * download id, and then asks the presenter to delete the entry by id. Cancel only dismisses,
     * leaving both untouched.
     */
    fun confirmRemove(content: DownloadEntry) {
        val confirmDialog = ConfirmDialog.newInstance("CANCEL", "YES, REMOVE", "Are you sure you want to remove this content from offline downloads ?", null)
        confirmDialog.setListener(object : ConfirmDialogListener {
            override fun onCancel() {
                confirmDialog.dismiss()
            }

            override fun onConfirm() {
                downloadManager?.removeDownload(content.path)
                presenter.deleteContent(content.id)
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show(supportFragmentManager, "DD")
    }

    /**
     * A DownloadSocketEvent with a null id is ignored. A DownloadUpdateSocketEvent reloads
     * everything through the presenter. Any other event type does nothing.
     */
    private fun handleSocketEvent(baseSocketEvent: BaseSocketEvent) {
        when (baseSocketEvent) {
            is DownloadSocketEvent -> baseSocketEvent.id?.let { contentAdapter?.updateStatus(it, baseSocketEvent.getStatus()) }
            is DownloadUpdateSocketEvent -> refreshContents()
        }
    }

    /**
     * Done and close behave the same way: each holds the sheet it was built for and dismisses it
     * on click.
     */
    private class StorageSheetDoneListener internal constructor(private val dialog: BottomSheetDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    private class StorageSheetCloseListener internal constructor(private val dialog: BottomSheetDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * The bar shows used bytes as a percentage of available bytes, using whole-number division.
     * For example, 500 MB used with 2000 MB available gives 500*100/2000 = 25. If available
     * storage is 0, the division throws ArithmeticException and the bar is left at 0. The text
     * fields are filled whatever the outcome of that step.
     */
    private fun showStorageUsage() {
        val storageSheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.layout_storage_usage, null)
        val doneBtn = view.findViewById<TextView>(AppIds.ViewIds.btn_done)
        val closeIV = view.findViewById<ImageView>(AppIds.ViewIds.iv_close)
        val videoStorage = view.findViewById<TextView>(AppIds.ViewIds.tv_video_storage)
        val pbStorage = view.findViewById<ProgressBar>(AppIds.ViewIds.pb_storage)
        val freeStorage = view.findViewById<TextView>(AppIds.ViewIds.tv_unused_storage)
        val tvContent = view.findViewById<TextView>(AppIds.ViewIds.tv_content)
        videoStorage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_storage, 0, 0, 0)
        freeStorage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_storage_unused, 0, 0, 0)
        try {
            val videoStoragePercentage = (application as ValmeraApplication).usedStorageBytes * 100 / AppUtils.getAvailableStorageBytes()
            pbStorage.progress = videoStoragePercentage.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            storageSheet.dismiss()
        } catch (e: ArithmeticException) {
            pbStorage.progress = 0
        }

        videoStorage.text = "  Storage Used : " + AppUtils.formatBytes((application as ValmeraApplication).usedStorageBytes)
        freeStorage.text = "  Available Storage : " + AppUtils.formatBytes(AppUtils.getAvailableStorageBytes())
        tvContent.text = "You can download content upto " + AppUtils.formatBytes(AppUtils.getAvailableStorageBytes()) + " at a time and access them from anywhere."
        doneBtn.setOnClickListener(StorageSheetDoneListener(storageSheet))
        closeIV.setOnClickListener(StorageSheetCloseListener(storageSheet))
        storageSheet.setContentView(view)
        storageSheet.show()
    }

    /**
     * Shared by the single instance through a private constructor. It logs the throwable's message
     * at debug level, or its toString when the message is null.
     */
    private class ErrorLogConsumer private constructor() : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        fun logError(throwable: Throwable) {
            Log.d("sdf", throwable.message ?: throwable.toString())
        }

        companion object {

            val instance = ErrorLogConsumer()
        }
    }

    /**
     * Reloads the list through the presenter, which again ends in showContents.
     */
    override fun refreshContents() {
        presenter.loadDownloads()
    }

    /**
     * Disposing stops socket events reaching a destroyed activity. Removing the listener means the
     * shared offline manager no longer holds this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
        offlineManager?.removeListener(this)
        setResult(Activity.RESULT_OK)
    }

    /**
     * The null-safe lookup leaves the call harmless if the layout has no refresh view.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipe_refresh_layout)?.let {
            it.isRefreshing = true
        }
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipe_refresh_layout)?.let {
            it.isRefreshing = false
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            refreshContents()
    }

    /**
     * Returns null: the screen is driven by the presenter, not a view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }
}
