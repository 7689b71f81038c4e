/*
 * Shows a test's leaderboard as ViewPager pages, choosing the pages from the PARAM_TYPE extra.
 * onCreate reads the type before initViews, because setupViewPager branches on it and reads the
 * test ids and limit from the intent. TYPE_BATCH_ONLY gives a single batch page with the tab strip
 * hidden, and TYPE_BOTH gives batch and institute pages. Selecting the second page sends an
 * analytics event.
 */
package co.valmera.app.ui.common.leaderboard

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.android.material.tabs.TabLayout

class LeaderBoardActivity : BaseActivity() {

    /**
     * Used when the launching intent carries no PARAM_TYPE.
     */
    private var type = "TYPE_BOTH"
    private var testId = -1
    /**
     * Stays -1 in batch-only mode, because only TYPE_BOTH reads PARAM_BATCH_TEST_ID.
     */
    private var batchTestId = -1
    /**
     * Only the batch-only fragment receives this value; the TYPE_BOTH pages are configured without
     * it.
     */
    private var limit = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        if (intent.hasExtra("PARAM_TYPE")) {
            type = intent.getStringExtra("PARAM_TYPE")
        }
        initViews()
    }

    private fun initViews() {
        setupToolbar()
        val viewPager = findViewById<ViewPager>(R.id.view_pager_leaderboard)
        setupViewPager(viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves like the back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = "Leaderboard"
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * No view model backs this screen.
     */
    override fun getViewModel(): BaseViewModel? = null

    fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(supportFragmentManager)
        limit = intent.getIntExtra("PARAM_LIMIT", -1)
        // A type that matches neither branch adds no pages and leaves the pager empty.
        when (type) {
            "TYPE_BATCH_ONLY" -> {
                findViewById<TabLayout>(R.id.tab_layout_leaderboard).visibility = View.GONE
                testId = intent.getIntExtra("PARAM_TEST_ID", -1)
                adapter.addFragment(LeaderboardFragment().configure(limit, "BATCH", testId, batchTestId), "BATCH")
            }
            "TYPE_BOTH" -> {
                findViewById<TabLayout>(R.id.tab_layout_leaderboard).visibility = View.VISIBLE
                testId = intent.getIntExtra("PARAM_TEST_ID", -1)
                batchTestId = intent.getIntExtra("PARAM_BATCH_TEST_ID", -1)
                adapter.addFragment(LeaderboardFragment().configureBatch("BATCH", testId, batchTestId), "BATCH")
                adapter.addFragment(LeaderboardFragment().configureInstitute("INSTITUTE", testId), "INSTITUTE")
            }
        }
        viewPager.adapter = adapter
        findViewById<TabLayout>(R.id.tab_layout_leaderboard).setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Position 1 is the INSTITUTE page, which exists only in TYPE_BOTH, so batch-only
                // mode never logs this event.
                if (position == 1) {
                    // Any exception from analytics is logged and swallowed, so switching tabs does
                    // not crash the screen.
                    try {
                        val analyticsMap = HashMap<String, Any>()
                        analyticsMap["ACTION"] = "Online test institute rank tab click"
                        AnalyticsTracker.trackEvent(
                            analyticsMap,
                            this@LeaderBoardActivity
                        )
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                }
            }

        })
    }

    companion object {
    }
}
