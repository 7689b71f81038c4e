/*
 * Lists one kind of notification in a paged RecyclerView and reacts to taps according to that
 * kind. The tab type comes from the arguments set by withType. initViews attaches the presenter,
 * asks for the first page and adds a scroll listener that asks for later pages. The presenter
 * hands each page back to showNotifications, which either replaces or extends the notifications
 * list that the adapter reads. Detail screens report back through onActivityResult, which reloads
 * from the first page.
 */
package co.valmera.app.ui.common.notifications.recieve

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.notifications.NotificationResponseModel.NotificationData
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.common.notifications.details.NotificationDetailActivity
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import com.google.gson.Gson
import javax.inject.Inject

/**
 * One tab of the notification panel. RECEIVED notifications open what they link to (and are
 * marked read); SENT and SCHEDULED ones open their details, where they can be edited or deleted.
 */
class NotificationListFragment : BaseFragment(), ReceiveView {

    /** The panel hears the count of scheduled notifications for its tab title. */
    interface NotificationPanelView {
        fun updateScheduledCount(count: Int?)
    }

    @Inject
    lateinit var presenter: ReceivePresenter<ReceiveView>

    private val notifications = ArrayList<NotificationData>()
    private var emptyView: TextView? = null
    private val adapter = NotificationAdapter()

    /**
     * With no arguments, or no value under the key, the tab behaves as RECEIVED.
     */
    private val type: String
        get() = arguments?.getString(ARG_TYPE) ?: TYPE_RECEIVED

    /**
     * Replaces the whole arguments bundle, so call it once on a new instance, before the fragment
     * is added; it returns this so the call can be chained.
     */
    fun withType(type: String): NotificationListFragment {
        arguments = Bundle().apply { putString(ARG_TYPE, type) }
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification_list, container, false)

    override fun initViews(view: View) {
        // The presenter is lateinit, so injection and onAttach must run before any list or scroll
        // code touches it.
        activityComponent.inject(this)
        presenter.onAttach(this)
        emptyView = view.findViewById(R.id.tv_notifications_empty)
        val list = view.findViewById<RecyclerView>(R.id.rv_notifications)
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page only when the last row is on screen, the presenter
                // expects more and no page is in flight. For example, with 20 rows and last
                // visible position 19, 19 + 1 == 20, so the load asks for offset 20. The loading
                // check stops repeated scroll events from sending the same request twice.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.itemCount &&
                    presenter.hasMore() && !presenter.isLoadingPage()) {
                    presenter.loadNotifications(type, false)
                }
            }
        })
        // Passing true resets the presenter's offset, so this first call always starts from the
        // top.
        presenter.loadNotifications(type, true)
    }

    override fun showNotifications(notifications: ArrayList<NotificationData>, reset: Boolean, scheduledCount: Int) {
        // A reset page replaces the rows; any later page is appended to them.
        if (reset) this.notifications.clear()
        this.notifications.addAll(notifications)
        adapter.notifyDataSetChanged()
        // The empty message depends on the whole list, not the page, so an empty later page leaves
        // the earlier rows showing.
        emptyView?.visibility = if (this.notifications.isEmpty()) View.VISIBLE else View.GONE
        // Only the SCHEDULED tab reports the count, and only when the host activity implements
        // NotificationPanelView.
        if (type == TYPE_SCHEDULED) (activity as? NotificationPanelView)?.updateScheduledCount(scheduledCount)
    }

    private fun onNotificationClicked(notification: NotificationData) {
        if (type == TYPE_RECEIVED) {
            // The server is told only when the item has an id, but the row is marked read locally
            // either way, so its new label hides at once.
            notification.id?.let { presenter.markRead(it) }
            notification.isRead = AppHelper.TriState.YES.value
            adapter.notifyDataSetChanged()
            if (!TextUtils.isEmpty(notification.deeplink)) {
                // The deeplink field holds JSON that Gson maps to a DeeplinkModel for the router.
                val deeplink = Gson().fromJson(notification.deeplink, DeeplinkModel::class.java)
                DeeplinkRouter.performDeeplinkAction(requireContext(), deeplink)
            }
        } else {
            // SENT and SCHEDULED items open their details for a result under REQUEST_DETAILS.
            startActivityForResult(Intent(requireContext(), NotificationDetailActivity::class.java)
                .putExtra("PARAM_NOTIFICATION_DATA", notification)
                .putExtra("PARAM_TYPE", type), REQUEST_DETAILS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAILS && resultCode == Activity.RESULT_OK) {
            // An edit or delete in the details may affect any page, so the list is reloaded from
            // the first page instead of being patched.
            presenter.loadNotifications(type, true)
        }
    }

    override fun onDestroyView() {
        // Detaching here stops the presenter from calling into a view whose list is gone.
        presenter.onDetach()
        super.onDestroyView()
    }

    /**
     * Reads the fragment's notifications list directly, so every change to that list must be
     * followed by a notify call.
     */
    private inner class NotificationAdapter : RecyclerView.Adapter<NotificationViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

        override fun getItemCount() = notifications.size

        override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
            val notification = notifications[position]
            holder.title.text = notification.type
            holder.detail.text = notification.message
            holder.time.text = DateUtils2.formatDate(notification.notificationDate,
                getString(R.string.date_format_Z_gmt), getString(R.string.date_format_hour_minute_month_name))
            // The new label shows only on the RECEIVED tab, for items whose isRead is not the YES
            // value.
            holder.label.visibility = if (type == TYPE_RECEIVED && notification.isRead != AppHelper.TriState.YES.value) View.VISIBLE else View.GONE
            holder.label.setText(R.string.label_new_notification)
            ViewUtils.loadImageWithResource(holder.logo, notification.iconUrl, R.drawable.ic_notification_read)
            // Rows without an image hide the image view. Visibility is set in both branches
            // because holders are reused for other rows.
            if (TextUtils.isEmpty(notification.imageUrl)) {
                holder.image.visibility = View.GONE
            } else {
                holder.image.visibility = View.VISIBLE
                ViewUtils.loadImageWithResource(holder.image, notification.imageUrl, R.drawable.course_placeholder)
            }
            // The listener captures this row's item, and a rebind replaces it with the new item.
            holder.itemView.setOnClickListener { onNotificationClicked(notification) }
        }
    }

    private class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.iv_notification_logo)
        val label: TextView = itemView.findViewById(R.id.tv_type_label)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val detail: TextView = itemView.findViewById(R.id.tv_detail)
        val time: TextView = itemView.findViewById(R.id.tv_time_ago)
        val image: ImageView = itemView.findViewById(R.id.iv_notification)
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"
        private const val TYPE_RECEIVED = "RECEIVED"
        private const val TYPE_SCHEDULED = "SCHEDULED"
        /**
         * Request code matched in onActivityResult to pick out results from the details screen.
         */
        private const val REQUEST_DETAILS = 145
    }
}
