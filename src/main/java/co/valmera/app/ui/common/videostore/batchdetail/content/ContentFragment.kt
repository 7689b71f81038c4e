/*
 * Shows either a paged list of a folder's items or a single item with an action button, depending
 * on whether the ARG_CONTENT argument is present. In list mode, loadFolder fetches pages on the io
 * scheduler, adds them to items on the ui scheduler, and keeps asking for the next page while the
 * pages come back full. Tapping a row hands the item to the host listener, as a folder or as a
 * content item, together with the host's current amount. In item mode, showAction chooses the
 * button by checks run in a fixed order. All subscriptions live in one CompositeDisposable that is
 * cleared when the view goes.
 */
package co.valmera.app.ui.common.videostore.batchdetail.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.data.model.videostore.content.ContentBaseModel
import co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.valmera.app.ui.common.videostore.teststats.StoreTestStatsActivity
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import com.google.android.exoplayer2.offline.Download
import io.reactivex.disposables.CompositeDisposable

/**
 * A course's content: the items of one folder (create), or one item with its description and
 * its action (createForContent). A locked item of a paid course offers BUY, which the host starts
 * through [ContentListener.startPayment]; an open video plays in the app's player (and, when
 * downloadable, is saved for offline), another open item opens its url; an attempted test, its report.
 */
class ContentFragment : Fragment() {

    /** The screen that holds the fragment: it opens folders and items and runs the payment. */
    interface ContentListener {
        fun closeActivity()
        fun onFolderSelected(folderId: Int, amount: Long, courseId: Int, title: String)
        fun onContentSelected(courseId: Int, model: ContentBaseModel?, amount: Long, title: String)
        fun getAmountValue(): Long
        fun getAmountObject(): Long?
        fun startPayment()
        fun onEventTracked(eventName: String, value: Boolean)
        fun finishWithSuccess()
    }

    /**
     * Null if the host activity doesn't implement ContentListener; every call on it then does
     * nothing, and amounts count as 0.
     */
    private var listener: ContentListener? = null
    private val disposable = CompositeDisposable()
    /**
     * All pages loaded so far, in order. It is cleared only when the first page of a load arrives.
     */
    private val items = ArrayList<ContentBaseModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ContentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_course_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val courseId = args.getInt(ARG_COURSE_ID)
        // Present only when the fragment came from createForContent, and its presence selects item
        // mode.
        val model = args.getSerializable(ARG_CONTENT) as ContentBaseModel?
        val list = view.findViewById<RecyclerView>(R.id.rv_content)
        val action = view.findViewById<Button>(R.id.btn_content_action)
        if (model != null) {
            view.findViewById<TextView>(R.id.tv_content_title).text = model.name
            view.findViewById<TextView>(R.id.tv_content_description).text = model.description
            list.visibility = View.GONE
            showAction(action, model)
        } else {
            action.visibility = View.GONE
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = ItemsAdapter(courseId)
            loadFolder(args.getInt(ARG_FOLDER_ID), courseId, args.getInt(ARG_FREE_CONTENT))
        }
    }

    private fun showAction(action: Button, model: ContentBaseModel) {
        // Because of this order, an attempted test shows its report even when locked, and a locked
        // item whose host amount is 0 falls through to the open checks.
        if (model.type == AppHelper.ContentType.TEST.value && model.totalAttempts > 0) {
            action.text = getString(R.string.test_report)
            action.setOnClickListener {
                startActivity(Intent(requireContext(), StoreTestStatsActivity::class.java)
                        .putExtra(StoreTestStatsActivity.PARAM_TEST_NAME, model.name)
                        .putExtra(StoreTestStatsActivity.PARAM_COURSE_ID, requireArguments().getInt(ARG_COURSE_ID))
                        .putExtra(StoreTestStatsActivity.PARAM_BATCH_TEST_ID, model.testId)
                        .putExtra(StoreTestStatsActivity.PARAM_CONTENT_ID, model.id)
                        .putExtra(StoreTestStatsActivity.PARAM_NO_OF_ATTEMPTS, model.numberOfAttemptsRemaining))
            }
        } else if (model.locked == AppHelper.TriState.YES.value && (listener?.getAmountValue() ?: 0) > 0) {
            // Reached only for a locked item when the host's amount is above 0; the payment itself
            // is left to the host.
            action.text = getString(R.string.buy_now)
            action.setOnClickListener { listener?.startPayment() }
        } else if (model.type == AppHelper.ContentType.VIDEO.value && !model.url.isNullOrEmpty()) {
            // a course video plays in the app's player, which reports its watch time for its course
            action.text = getString(R.string.open)
            action.setOnClickListener {
                startActivity(OnlineExoPlayerActivity.getExoPlayerIntent(requireContext(), model, 2, model.format))
            }
            // The download button is offered only when isDownloadable is exactly 1.
            if (model.isDownloadable == 1) showDownload(model)
        } else if (!model.url.isNullOrEmpty()) {
            action.text = getString(R.string.open)
            // Any other url opens in whatever app handles ACTION_VIEW for it.
            action.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.url))) }
        } else {
            action.visibility = View.GONE
        }
    }

    /** A downloadable video is saved for offline: its entry is recorded and its download starts. */
    private fun showDownload(model: ContentBaseModel) {
        // The button lives in this fragment's view, so this can run only after onViewCreated.
        val download = requireView().findViewById<Button>(R.id.btn_content_download)
        download.visibility = View.VISIBLE
        download.setOnClickListener {
            val app = ValmeraApplication.getInstance()
            // The entry starts as Download.STATE_QUEUED and carries the video's count and duration
            // limits and its last position (0 when none). It is saved before the download starts.
            val entry = DownloadEntry(model.id.toString(), model.name, model.thumbnailUrl, Download.STATE_QUEUED,
                    "video", model.url, model.courseId, model.vidKey, model.durationInMiliSecond)
            entry.videoMaxCount = model.videoMaxCount
            entry.videoCountAvailable = model.videoCountAvailable
            entry.videoMaxDuration = model.videoMaxDuration
            entry.videoDurationAvailable = model.videoDurationAvailable
            entry.lastSeek = model.lastSeek ?: 0L
            app.component.dataManager.saveDownloadEntry(entry)
            app.offlineManager.startDownload(parentFragmentManager, model.name, Uri.parse(model.url), ".m3u8",
                    app.buildDataSourceFactory(true), false)
            // Disabled after one tap, so the same video can't be queued twice from this screen.
            download.isEnabled = false
        }
    }

    /** The folder's items come PAGE_SIZE at a time; a full page is followed by the next one. */
    private fun loadFolder(folderId: Int, courseId: Int, freeContent: Int, offset: Int = 0) {
        val component = ValmeraApplication.getInstance().component
        val dataManager = component.dataManager
        val schedulers = component.schedulerProvider
        // A folderId of 0 or less and a freeContent of -1 are both sent as null. For example,
        // create(0, 12, -1) requests 50 items at offset 0 for course 12, with both filters null.
        disposable.add(dataManager.getBatchContent(dataManager.accessToken, if (folderId > 0) folderId else null,
                PAGE_SIZE, offset, null, courseId, if (freeContent == -1) null else freeContent)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ response ->
                    if (offset == 0) items.clear()
                    // A missing list adds nothing and ends paging, since its size counts as 0.
                    val page = response.batchContentModel?.contentList
                    page?.let { items.addAll(it) }
                    view?.findViewById<RecyclerView>(R.id.rv_content)?.adapter?.notifyDataSetChanged()
                    // In list mode the title view doubles as the empty message.
                    view?.findViewById<TextView>(R.id.tv_content_title)?.text =
                            if (items.isEmpty()) getString(R.string.no_content) else ""
                    // A page of 50 or more items triggers one more request. For example, 120 items
                    // load as 50, 50 and 20 at offsets 0, 50 and 100, while exactly 100 items need
                    // a third request that comes back empty.
                    if ((page?.size ?: 0) >= PAGE_SIZE) loadFolder(folderId, courseId, freeContent, offset + PAGE_SIZE)
                }, {
                    // An error stops paging, and the items already loaded stay shown. With no
                    // context, the view is gone and no toast is shown.
                    context?.let { c -> Toast.makeText(c, it.message ?: "Something went wrong", Toast.LENGTH_SHORT).show() }
                }))
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container still accepts new subscriptions if the
        // view is created again.
        disposable.clear()
        super.onDestroyView()
    }

    private inner class ItemsAdapter(private val courseId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
            // A locked item shows the locked text in place of its description.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                    if (item.locked == AppHelper.TriState.YES.value) getString(R.string.locked) else item.description
            holder.itemView.setOnClickListener {
                // The amount is read at tap time, so it reflects the host's current value.
                val amount = listener?.getAmountValue() ?: 0
                // Folders go to onFolderSelected and everything else to onContentSelected; a null
                // name is sent as an empty string.
                if (item.type == AppHelper.ContentType.FOLDER.value) {
                    listener?.onFolderSelected(item.id, amount, courseId, item.name ?: "")
                } else {
                    listener?.onContentSelected(courseId, item, amount, item.name ?: "")
                }
            }
        }
    }

    companion object {
        private const val ARG_FOLDER_ID = "ARG_FOLDER_ID"
        private const val ARG_COURSE_ID = "ARG_COURSE_ID"
        private const val ARG_FREE_CONTENT = "ARG_FREE_CONTENT"
        private const val ARG_CONTENT = "ARG_CONTENT"
        /**
         * Items asked for per request; a page this full means there may be more.
         */
        private const val PAGE_SIZE = 50

        /** The items of a folder; folderId 0 or less is the course's top level, freeContent -1 all items. */
        fun create(folderId: Int, courseId: Int, freeContent: Int) = ContentFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_FOLDER_ID, folderId)
                putInt(ARG_COURSE_ID, courseId)
                putInt(ARG_FREE_CONTENT, freeContent)
            }
        }

        /**
         * Item mode stores no folder or free-content argument, only the course and the item.
         */
        fun createForContent(courseId: Int, model: ContentBaseModel) = ContentFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_COURSE_ID, courseId)
                putSerializable(ARG_CONTENT, model)
            }
        }
    }
}
