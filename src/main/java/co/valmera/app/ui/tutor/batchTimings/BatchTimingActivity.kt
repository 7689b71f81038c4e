/*
 * Shows a batch's weekly timetable as seven tabbed pages, one BatchTimingFragment per weekday from
 * Monday to Sunday. onCreate reads the batch details from the launching Intent, or shows a toast
 * and finishes if the required extras are missing, then builds the pager. A page refreshes through
 * onResumeCustom when it is selected, and the first page shown refreshes once after layout.
 * Fragments start other screens through startForResult with request code 9434, and
 * onActivityResult then refreshes the returned days and selects the first of them.
 */
package co.valmera.app.ui.tutor.batchTimings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_batch_timing.*
import java.util.Calendar

class BatchTimingActivity : BaseActivity(), BatchTimingFragment.BatchTimingNavigator {

    private var pagerAdapter: TabPagerAdapter? = null

    private lateinit var batchCode: String
    /**
     * True only when the PARAM_HAS_EDIT_PERM extra equals 1; students always keep false.
     */
    private var hasEditPerm = false
    private var isStudent = false
    private var courseId = -1
    private var batchId = -1
    private var batchOwnerId = -1
    private var batchOwnerUid = -1
    private var batchOwnerName = ""

    /**
     * List order sets the tab order, so Monday is tab 0 and Sunday is tab 6, which is the index
     * scheme setupViewPager uses to pick today's tab.
     */
    private val days = arrayListOf(
        DayV2(AppHelper.WeekDayShort.MONDAY.getDayString(), AppHelper.WeekDay.MONDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.TUESDAY.getDayString(), AppHelper.WeekDay.TUESDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.WEDNESDAY.getDayString(), AppHelper.WeekDay.WEDNESDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.THURSDAY.getDayString(), AppHelper.WeekDay.THURSDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.FRIDAY.getDayString(), AppHelper.WeekDay.FRIDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.SATURDAY.getDayString(), AppHelper.WeekDay.SATURDAY.dayNumber),
        DayV2(AppHelper.WeekDayShort.SUNDAY.getDayString(), AppHelper.WeekDay.SUNDAY.dayNumber)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_timing)
        setSupportActionBar(toolbar)

        injectDependencies()
        // For students the owner and course extras are never read, so courseId and the owner ids
        // stay -1 and the name stays empty.
        isStudent = intent.getBooleanExtra("PARAM_IS_STUDENT", false)
        if (intent != null && intent.getStringExtra("PARAM_BATCH_CODE") != null && intent.getIntExtra("PARAM_BATCH_ID", -1) != -1) {
            batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
            batchId = intent.getIntExtra("PARAM_BATCH_ID", -1)
            if (!isStudent) {
                // Non-student views also need the owner id; without it the screen closes the same
                // way as with a missing batch code or id.
                if (intent.getIntExtra("PARAM_BATCH_OWNER_ID", -1) == -1) {
                    showToast("Error in displaying Timings !!")
                    finish()
                    return
                }
                batchOwnerId = intent.getIntExtra("PARAM_BATCH_OWNER_ID", -1)
                batchOwnerUid = intent.getIntExtra("PARAM_BATCH_OWNER_UID", -1)
                batchOwnerName = intent.getStringExtra("PARAM_BATCH_OWNER_NAME")
                courseId = intent.getIntExtra("PARAM_COURSE_ID", -1)
                hasEditPerm = intent.getIntExtra("PARAM_HAS_EDIT_PERM", -1) == 1
            }
            setupViewPager()
        } else {
            showToast("Error in displaying Timings !!")
            finish()
            return
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9434 -> if (resultCode == Activity.RESULT_OK) {
                val days: ArrayList<DayV2> = data?.getSerializableExtra("PARAM_DAYS") as ArrayList<DayV2>
                // Each returned day is refreshed twice: once through the adapter's stored item and
                // once through the fragment the FragmentManager holds at that tab position.
                for (d in days) {
                    (pagerAdapter?.getItem(pagerAdapter!!.getPosition(d.dayText)) as BatchTimingFragment).onResumeCustom()
                    val fragment = TabPagerAdapter.findFragment(this.supportFragmentManager, viewPager.id, pagerAdapter!!.getPosition(d.dayText)) as BatchTimingFragment?
                    fragment?.onResumeCustom()
                }
                // Here days is the list returned in the result, not the field; if it holds
                // Wednesday and Friday, the Wednesday tab is selected.
                val position = pagerAdapter!!.getPosition(days[0].dayText)
                val tabOne = tab_layout.getTabAt(position)
                if (tabOne != null) tab_layout.post { tabOne.select() }
            }
        }
    }

    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        for (d in days) {
            // The adapter's count before each add is the index the new page will take, from 0 to
            // 6, so a fragment already attached at that position is reused rather than created
            // again.
            var fragment = TabPagerAdapter.findFragment(this.supportFragmentManager, viewPager.id, pagerAdapter!!.count) as BatchTimingFragment?
            if (fragment == null) {
                fragment = BatchTimingFragment.fragmentFactory.create(d.dayNumber, batchId, courseId, batchCode, batchOwnerId, hasEditPerm, batchOwnerName, batchOwnerUid)
            }
            pagerAdapter!!.addFragment(fragment, d.dayText)
        }

        viewPager.adapter = pagerAdapter
        // Equal to the page count, 7, so every day's fragment stays alive while the user switches
        // tabs.
        viewPager.offscreenPageLimit = pagerAdapter?.count ?: 1

        tab_layout.setupWithViewPager(viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // A page with touch disabled is shown without being refreshed.
            override fun onPageSelected(position: Int) {
                (pagerAdapter?.getItem(position) as BaseFragment?)?.let {
                    if (!it.isTouchDisabled)
                        it.onResumeCustom()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })

        // Posted so it runs after the adapter is attached, refreshing the first visible page,
        // which gets no onPageSelected call.
        viewPager.post {
            if (pagerAdapter != null && pagerAdapter!!.count > 0) {
                (pagerAdapter?.getItem(viewPager.currentItem) as BaseFragment?)?.let {
                    if (!it.isTouchDisabled)
                        it.onResumeCustom()
                }
            }
        }

        val cal = Calendar.getInstance()
        val weekDay: Int
        // Calendar counts Sunday as 1 through Saturday as 7; this maps it to the Monday-first tab
        // index, so Sunday becomes 6 and Tuesday becomes 1.
        when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> weekDay = 0
            Calendar.TUESDAY -> weekDay = 1
            Calendar.WEDNESDAY -> weekDay = 2
            Calendar.THURSDAY -> weekDay = 3
            Calendar.FRIDAY -> weekDay = 4
            Calendar.SATURDAY -> weekDay = 5
            Calendar.SUNDAY -> weekDay = 6
            else -> weekDay = 0
        }
        val tabOne = tab_layout.getTabAt(weekDay)
        // Selection is posted so the tabs exist first; moving to another page also fires
        // onPageSelected for it.
        if (tabOne != null) tab_layout.post { tabOne.select() }
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    /**
     * The screen has no view model of its own.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 9434 is the request code that onActivityResult handles; results with any other code are
     * ignored.
     */
    override fun startForResult(i: Intent) {
        startActivityForResult(i, 9434)
    }

    companion object
}
