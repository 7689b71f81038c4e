/*
 * Shows one notification, passed in through the launching Intent, in read-only form, and lets the
 * user open it for editing or delete it. onCreate injects and attaches the presenter first, then
 * handleIntent decides whether the notification is scheduled or sent and fills the views, or
 * leaves the screen if no notification arrived. A delete goes to NotificationDetailPresenter,
 * which answers through the NotificationDetailView callbacks onNotificationDeleted or
 * onDeleteFailed. Recipients appear in a horizontal NotificationRecipientsAdapter list, and its
 * remove callback only shows a toast here.
 */
package co.valmera.app.ui.common.notifications.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.aryains.R
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.notifications.NotificationResponseModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.recipients.adapter.NotificationRecipientsAdapter
import co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity
import co.valmera.app.utils.DateUtils2
import co.valmera.app.utils.ViewUtils
import kotlinx.android.synthetic.main.activity_notification_detail.*
import kotlinx.android.synthetic.main.item_notification.view.*
import javax.inject.Inject

class NotificationDetailActivity : BaseActivity(), NotificationRecipientsAdapter.RecipientsAdapterListener, NotificationDetailView {

    private var recipientsAdapter: NotificationRecipientsAdapter? = null

    @Inject
    lateinit var presenter: NotificationDetailPresenter<NotificationDetailView>
    private var notificationData: NotificationResponseModel.NotificationData? = null
    /**
     * Starts true; only a PARAM_TYPE extra equal to "SENT" clears it, and it then picks the label
     * in populateViews and hides the edit item in the menu.
     */
    private var isScheduled = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)

        // The presenter is lateinit and set only by this injection, so it must run before any menu
        // delete can call it.
        setupPresenter()
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        notificationData = intent.getParcelableExtra("PARAM_NOTIFICATION_DATA")
        // Any other PARAM_TYPE value, or no extra at all, leaves the notification treated as
        // scheduled.
        if (intent.hasExtra(PARAM_TYPE)) {
            if (intent.getStringExtra(PARAM_TYPE) == "SENT") {
                isScheduled = false
            }
        }
        if (notificationData != null) {
            populateViews()
        } else {
            // With no notification data there is nothing to show, so the screen closes right away.
            onBackPressed()
        }
    }

    private fun setupPresenter() {
        activityComponent?.inject(this)
        presenter.onAttach(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.notification_text)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_delete, menu)
        // The menu is built after onCreate, so isScheduled is already set here; sent notifications
        // can only be deleted, not edited.
        if (!isScheduled) {
            val edit = menu.findItem(R.id.option_edit)
            edit.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.option_edit -> {
                // Analytics errors are swallowed so they never block the edit; a null
                // notificationData is recorded as the text "null" because toString runs on the
                // nullable value.
                try {
                    var map = HashMap<String, Any>()
                    map["notificationTitle"] = notificationData?.type.toString()
                    map["notificationId"] = notificationData?.id.toString()
                    AnalyticsTracker.trackEdit(this, map)
                } catch (e: Exception) {
                }

                if (notificationData != null) {
                    val intent = Intent(this, CreateNotificationsActivity::class.java)
                    intent.putExtra("PARAM_NOTIFICATION_DATA", notificationData)
                    startActivity(intent)
                }
            }
            R.id.option_delete -> {
                try {
                    var map = HashMap<String, Any>()
                    map["notificationTitle"] = notificationData?.type.toString()
                    map["notificationId"] = notificationData?.id.toString()
                    AnalyticsTracker.trackDelete(this,map)
                } catch (e: Exception) { }
                // A delete is requested only when the notification has an id; the outcome comes
                // back through onNotificationDeleted or onDeleteFailed.
                notificationData?.id?.apply {
                    presenter.deleteNotification(this)
                }
            }
        }
        // Edit and delete fall through to the superclass result instead of returning true
        // themselves.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Removing recipients is not allowed on this screen, so the attempt only shows a toast.
     */
    override fun onRecipientRemoved(pos: Int) {
        showToast("You can't edit this")
    }

    private fun populateViews() {
        setupToolbar()

        // Scheduled items get a red label and sent items a green one; both branches make the label
        // visible.
        if (isScheduled) {
            layout_item_notification.tv_type_label.text = "SCHEDULED"
            layout_item_notification.tv_type_label.setTextColor(ContextCompat.getColor(this, R.color.absent_red))
            layout_item_notification.tv_type_label.setBackgroundColor(ContextCompat.getColor(this, R.color.lightred))
            layout_item_notification.tv_type_label.visibility = View.VISIBLE
        } else {
            layout_item_notification.tv_type_label.text = "SENT"
            layout_item_notification.tv_type_label.setTextColor(ContextCompat.getColor(this, R.color.present_green))
            layout_item_notification.tv_type_label.setBackgroundColor(ContextCompat.getColor(this, R.color.lightgreen))
            layout_item_notification.tv_type_label.visibility = View.VISIBLE
        }

        // The adapter starts empty and is filled at the end of this method, once the recipient
        // string has been split.
        val recipients = ArrayList<String>()
        recipientsAdapter = NotificationRecipientsAdapter(this, recipients, false, this)
        rv_recipients.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_recipients.adapter = recipientsAdapter

        if (!TextUtils.isEmpty(notificationData?.type)) {
            layout_item_notification.tv_title.text = notificationData?.type
        } else {
            layout_item_notification.tv_title.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(notificationData?.message)) {
            layout_item_notification.tv_detail.text = notificationData?.message
        } else {
            layout_item_notification.tv_detail.visibility = View.GONE
        }

        // The date is converted from the date_format_Z_gmt pattern to the hour-minute-month-name
        // pattern; INVISIBLE rather than GONE keeps the row's space when no date is set.
        if (!TextUtils.isEmpty(notificationData?.notificationDate)) {
            layout_item_notification.tv_time_ago.text = DateUtils2.formatDate(notificationData?.notificationDate, getString(R.string.date_format_Z_gmt), getString(R.string.date_format_hour_minute_month_name))
            layout_item_notification.tv_time_ago.visibility = View.VISIBLE
            layout_item_notification.iv_time_ago.visibility = View.VISIBLE
        } else {
            layout_item_notification.tv_time_ago.visibility = View.INVISIBLE
            layout_item_notification.iv_time_ago.visibility = View.INVISIBLE
        }

        // The logo is loaded even when iconUrl is null, with ic_notification_read as the fallback
        // drawable.
        ViewUtils.loadImageWithResource(layout_item_notification.iv_notification_logo, notificationData?.iconUrl, R.drawable.ic_notification_read)

        if (!TextUtils.isEmpty(notificationData?.imageUrl)) {
            layout_item_notification.iv_notification.visibility = View.VISIBLE
            notificationData?.imageUrl?.apply {
                ViewUtils.loadImageWithResource(layout_item_notification.iv_notification, this, R.drawable.course_placeholder)
            }

        } else {
            layout_item_notification.iv_notification.visibility = View.GONE
        }

        // The creator line shows only when both the tutor name and the creation time are present.
        if (!TextUtils.isEmpty(notificationData?.tutorName)) {
            if (!TextUtils.isEmpty(notificationData?.createdAt)) {
                tv_created_by.text = "Created By: ${notificationData?.tutorName} at ${DateUtils2.formatDate(notificationData?.createdAt, getString(R.string.date_format_Z_gmt), getString(R.string.date_format_hour_minute_month_name))}"
                tv_created_by.visibility = View.VISIBLE
            } else {
                tv_created_by.visibility = View.GONE
            }
        } else {
            tv_created_by.visibility = View.GONE
        }

        // recipients arrive as one comma-separated string
        if (!TextUtils.isEmpty(notificationData?.recipients)) {
            // For example "A, B,C" becomes "A", " B" and "C", since spaces after commas are kept;
            // the !! holds because the emptiness check above rules out a null string.
            val possibleRecipients = notificationData?.recipients?.let { it.split(",") }
            recipientsAdapter?.setRecipients(ArrayList(possibleRecipients!!))
        }

    }

    override fun onNotificationDeleted() {
        showToast("Notification deleted")
        // RESULT_OK tells the calling screen that the notification is gone, so it can react.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDeleteFailed() {
        showToast("Can't delete this notification")
    }

    /**
     * No view model here; this screen works through the presenter instead.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    companion object {

        private const val PARAM_TYPE = "PARAM_TYPE"

    }
}
