/*
 * Shows the notification panel screen: a tabbed pager of notification lists, a create button and a
 * help-video link, all gated by presenter flags. onCreate injects dependencies and attaches the
 * view before setupViews, because every setup step queries the injected presenter. The extra tabs,
 * the create button and the scheduled count all depend on the same isTaxEnabled and isSignUpFlow
 * check. List fragments report the scheduled count back through updateScheduledCount.
 */
package co.valmera.app.ui.common.notifications.recieve

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.analytics.UxCamTracker
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView
import co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.common.utils.dialog.DeeplinkDialog
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_notification_panel.*
import java.util.Locale
import javax.inject.Inject

class NotificationPanelActivity : BaseActivity(), NotificationListFragment.NotificationPanelView {

    /**
     * Set by setupHelpVideos to the first non-null video of the notification-bottom type; it stays
     * null when none matches, which hides the help link.
     */
    private var helpVideo: HelpVideoData? = null

    @Inject
    lateinit var presenter: MvpPresenter<MvpView>

    @Inject
    lateinit var uxCamSingleton: UxCamTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_panel)
        setupPresenter()
        setupViews()
    }

    private fun setupPresenter() {
        // Injection must run before attachView, because presenter is lateinit and reading it
        // earlier throws.
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupViews() {
        setupToolbar()
        setupViewPager(view_pager_notifications)
        setupFab()
        setupHelpVideos()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.notification_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Creating notifications, plus the tab bar, is shown only to a tutor (isTaxEnabled) whose paid
     * plan is active (isSignUpFlow); otherwise both are hidden.
     */
    private fun setupFab() {
        if (presenter.isTaxEnabled() && presenter.isSignUpFlow()) {
            tab_layout_notification.visibility= View.VISIBLE
            fab_notification.show()
            fab_notification.setOnClickListener {
                uxCamSingleton.logEvent("Create Notification Click", null)
                val eventMap = HashMap<String, Any>()
                // Without the panel, a click opens a help-chat deeplink dialog and logs
                // panelActive=false. With the panel, it logs an empty event map, sends an Intercom
                // event and opens CreateNotificationsActivity.
                if (!isPanelActive()) {
                    val model = DeeplinkModel()
                    model.screen = "SCREEN_HELP_CHAT"
                    model.paramOne = "https://media.example/image/upload/help_chat_banner.jpg"
                    model.paramTwo = ""
                    DeeplinkDialog(this, model).show()
                    eventMap["panelActive"] = false
                    AnalyticsTracker.logPanelEvent(this, eventMap)
                } else {
                    AnalyticsTracker.logPanelEvent(this, eventMap)
                    AppHelper.logIntercomEvent("Create Notification click")
                    startActivity(Intent(this, CreateNotificationsActivity::class.java))
                }
            }
        } else {
            tab_layout_notification.visibility= View.GONE
            fab_notification.hide()
        }
    }

    private fun setupHelpVideos() {
        val helpVideos = presenter.helpVideos ?: return
        for (video in helpVideos) {
            // Only the first matching video is kept; the break skips any later match.
            if (video != null && video.type == AppHelper.QuickActionType.NOTIFICATION_BOTTOM.value) {
                helpVideo = video
                break
            }
        }
        // The link is visible only when a video was found and isTaxEnabled is true; in every other
        // case it is GONE.
        if (helpVideo != null) {
            if (presenter.isTaxEnabled()) {
                ll_help_videos.visibility = View.VISIBLE
                ll_help_videos?.findViewById<TextView>(R.id.tv_help_text)?.text = helpVideo?.buttonText
            } else {
                ll_help_videos.visibility = View.GONE
            }
        } else {
            ll_help_videos.visibility = View.GONE
        }

        // The listener is set even when the link is hidden, and it does nothing while helpVideo is
        // null.
        ll_help_videos.setOnClickListener {
            helpVideo?.let {
                DeeplinkRouter.openHelpVideo(this, it)
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(supportFragmentManager)

        // RECEIVED is always tab 0; SENT and SCHEDULED become tabs 1 and 2 only under the same
        // flags that setupFab checks.
        adapter.addFragment(NotificationListFragment().withType("RECEIVED"), "RECEIVED")
        if (presenter.isTaxEnabled() && presenter.isSignUpFlow()) {
            adapter.addFragment(NotificationListFragment().withType("SENT"), "SENT")
            adapter.addFragment(NotificationListFragment().withType("SCHEDULED"), "SCHEDULED")
        }
        viewPager.adapter = adapter
        tab_layout_notification.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val eventMap = HashMap<String, Any>()
                // Logs the title of the selected page, for example "SENT" when position 1 is
                // selected with all three tabs present.
                eventMap["notificationTab"] = adapter.getPageTitle(position).toString()
                AnalyticsTracker.logTabEvent(this@NotificationPanelActivity, eventMap)
            }

        })
    }

    override fun onBackPressed() {
        // Back, including the toolbar up button through onOptionsItemSelected, simply finishes
        // this activity.
        finish()
    }

    override fun updateScheduledCount(count: Int?) {
        if (presenter.isTaxEnabled() && presenter.isSignUpFlow()) {
            // Index 2 is the SCHEDULED tab only because this guard mirrors the one in
            // setupViewPager.
            val scheduledTab = tab_layout_notification.getTabAt(2)
            scheduledTab?.let {
                // A null or non-positive count shows plain SCHEDULED; a count of 3 shows
                // SCHEDULED(3).
                it.setText(if ((count  ?: 0) > 0) "SCHEDULED(%d)".format(Locale.getDefault(), count) else "SCHEDULED")
            }
        }
    }

    companion object

    /**
     * The panel counts as active only when the institute has the notification panel (TriState YES).
     */
    private fun isPanelActive(): Boolean {
        // Null organization details compare unequal to YES, so the panel then counts as inactive.
        return presenter.getOrganizationDetails()?.isNotificationPanel == AppHelper.TriState.YES.value
    }

    override fun getViewModel(): BaseViewModel? = null

}
