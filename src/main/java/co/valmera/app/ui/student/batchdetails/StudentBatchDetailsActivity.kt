/*
 * Shows a student's view of one batch as a tabbed pager, built only after two loads. onCreate
 * reads the batch code from the intent, attaches the injected presenter and asks it for the batch
 * details. When the details arrive in showBatchDetails, the batch and its timings are stored and
 * tab settings are requested. showTabSettings keeps a non-empty, order-sorted tab list and then
 * calls initViews, which builds the toolbar and the pager. Each tab reuses a fragment the fragment
 * manager already holds, or creates a new one. Results from the announcement preview screen are
 * passed back to the stored announcement fragment.
 */
package co.valmera.app.ui.student.batchdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.valmera.app.databinding.ActivityBatchDetailsBinding
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.data.model.batch.overview.Timing
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel
import co.valmera.app.data.model.days.Day
import co.valmera.app.data.model.notices.history.NoticeHistoryItem
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.live.BatchLiveFragment
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.student.attendance.StudentAttendanceFragment
import co.valmera.app.ui.tutor.batchTimings.BatchTimingActivity
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment
import co.valmera.app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment
import co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the callback interfaces of its tab fragments so those fragments can reach it; several
 * of these callbacks have empty bodies here.
 */
class StudentBatchDetailsActivity : BaseActivity(), StudyMaterialFragment.StudyMaterialCallbacks,
    StudentAttendanceFragment.FragmentCallbacks,
    BatchDetailsView, AnnouncementHistoryFragment.FragmentListener,
    HomeworkFragment.OnFragmentInteractionListener,
    OverviewFragment.OverviewFragmentListener,
    ResourcesFragment.OnFragmentInteractionListener,
    BatchDetailsTestsFragment.TestsFragmentListener {
    /**
     * Injected in attachPresenter, so it stays uninitialized when onCreate finishes early for a
     * missing batch code; onDestroy checks for that case.
     */
    @Inject
    lateinit var presenter: BatchDetailsPresenterContract<BatchDetailsView>
    /**
     * Set in setupViewPager and kept so refreshOverview can reach the overview tab later.
     */
    private var overviewFragment: OverviewFragment? = null
    /**
     * The archived state is held in refreshEnabled: setArchived writes it and this reads it back.
     */
    override fun isArchived(): Boolean = refreshEnabled

    /**
     * Both null and false store false; only an explicit true marks the batch as archived.
     */
    override fun setArchived(isArchived: Boolean?) {
        refreshEnabled = isArchived == true
    }

    /**
     * Stays null until showBatchDetails runs; fragment factories that go through batch?.let
     * produce null while it is unset.
     */
    private var batch: BatchList? = null
    /**
     * Copied from the batch in showBatchDetails and passed only to the overview fragment.
     */
    private var timings: ArrayList<Timing>? = null
    private var batchCode: String? = null
    lateinit var binding: ActivityBatchDetailsBinding
    lateinit var pagerAdapter: TabPagerAdapter
    private var studyMaterialFragment: StudyMaterialFragment? = null
    private var announcementHistoryFragment: AnnouncementHistoryFragment? = null
    /**
     * Updated on every page change and returned by isHomeworkTabSelected; it stays false until a
     * page change is reported.
     */
    private var isHomeworkPage = false
    var refreshEnabled = false
    /**
     * Optional tab to open at start; selectInitialTab matches it against fragment TAGs, tab
     * positions written as text, or an upper-cased tab title.
     */
    private var openTab: String? = null
    /**
     * Assigned only when the server sends at least one tab, then sorted by order; while null,
     * setupViewPager builds the default tab set.
     */
    private var tabsOrderSettings: BatchTabsOrderSettings? = null

    /**
     * The pager is not built here; it is built only after both the batch details and the tab
     * settings have arrived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatchDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a batch code nothing can be loaded, so the user sees a toast and the activity
        // closes before the presenter is attached.
        if (intent?.getStringExtra("PARAM_BATCH_CODE") != null) {
            batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
            if (intent.hasExtra("param_open_tab") && intent.getStringExtra("param_open_tab") != null) {
                openTab = intent.getStringExtra("param_open_tab")
            }
            // Must run before any presenter call, because the presenter is injected inside
            // attachPresenter.
            attachPresenter()
            batchCode?.let {
                // While a deeplink is pending, only admin users trigger the fetch; for other users
                // no details arrive, so initViews never runs and the pager is not built.
                if(presenter.isDeeplinkPending()) {
                    if(presenter.isAdminUser()) {
                        presenter.fetchBatchDetails(it)
                    }
                } else {
                    presenter.fetchBatchDetails(it)
                }
            }
        } else {
            showToast("Error in displaying Batch !!")
            finish()
        }
    }

    /**
     * Injection comes first so that onAttach runs on the injected presenter, which then gets this
     * activity as its BatchDetailsView.
     */
    private fun attachPresenter() {
        activityComponent.inject(this)
        presenter.onAttach(this)
    }

    /**
     * Called from showTabSettings, so batch, timings and tabsOrderSettings are already set when
     * the pager and toolbar read them.
     */
    private fun initViews() {
        binding.ivToolbarSettings.visibility = View.INVISIBLE
        binding.fabBatchDetails.visibility = View.GONE
        setupToolbar()
        setupViewPager()
        bindToolbar()
    }

    /**
     * With a null batch the three labels receive null text.
     */
    private fun bindToolbar() {
        binding.tvToolbarBatchName.text = batch?.name?.trim()
        binding.tvToolbarSubject.text = batch?.subjectName
        binding.tvToolbarClass.text = batch?.courseName
    }

    /**
     * The back arrow goes through onBackPressed, so it also finishes with RESULT_OK.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * For each tab, the title is added first, then TabPagerAdapter.findFragment is asked for a
     * fragment at that title's position in this pager. The safe cast turns a missing or
     * differently typed fragment into null, and in that case a new instance is created. Reusing
     * the fragment manager's instance after the activity is recreated avoids a second copy of the
     * same tab.
     */
    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        // Tabs follow the received tab settings when there are any, otherwise the default set is shown
        if (ViewUtils.isGreaterThan(tabsOrderSettings?.data?.tabs?.size, 0)) {
            // In the server-driven branch, Overview is always the first tab, whatever the server
            // list contains.
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_overview))
            overviewFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_overview))
            ) as? OverviewFragment
            overviewFragment = if (overviewFragment == null) {
                OverviewFragment.newStudentInstance(batch, timings)
            } else {
                overviewFragment
            }
            pagerAdapter.addFragment(overviewFragment)
            // Iterates in the order set by TabOrderComparator in showTabSettings. Tab ids that
            // match none of the sections below add no tab.
            tabsOrderSettings?.data?.tabs?.forEach {
                // A null isActive counts as active; only the value 0 hides the tab.
                if(it.isActive == null || it.isActive != 0) {
                    if(it.tabId == AppHelper.BatchSection.ANNOUNCEMENTS.value) {
                        // The tab uses the server label as its title. It is added before the
                        // lookup, so getTitlePosition can resolve its position. selectInitialTab
                        // matches positions by the string resources, so it finds the tab only when
                        // the label equals that text.
                        pagerAdapter.addTitle(it.label)
                        announcementHistoryFragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? AnnouncementHistoryFragment
                        announcementHistoryFragment = if (announcementHistoryFragment == null) {
                            // A new announcement fragment is created only when the batch is known;
                            // either result is stored in the field used by openAnnouncements and
                            // onActivityResult.
                            batch?.let { batchDetail ->   AnnouncementHistoryFragment.newInstance(batchDetail.batchCode, batchDetail.ownerId, null, null) }
                        } else {
                            announcementHistoryFragment
                        }
                        pagerAdapter.addFragment(announcementHistoryFragment)
                    }
                    else if(it.tabId == AppHelper.BatchSection.STUDY_MATERIAL.value) {
                        pagerAdapter.addTitle(it.label)
                        studyMaterialFragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? StudyMaterialFragment
                        studyMaterialFragment = if (studyMaterialFragment == null) {
                            // Stored in studyMaterialFragment, both when it is created and when it
                            // is reused.
                            StudyMaterialFragment.newInstanceForBatch(batch, null, false, 0)
                        } else {
                            studyMaterialFragment
                        }
                        pagerAdapter.addFragment(studyMaterialFragment)
                    }
                    else if(it.tabId == AppHelper.BatchSection.ASSIGNMENTS.value) {
                        pagerAdapter.addTitle(it.label)
                        val fragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? HomeworkFragment
                        var homeworkFragment = if (fragment == null) {
                            batch?.let { batchDetail ->
                                HomeworkFragment.newInstance(batchDetail.batchCode, batchDetail.batchId, -1, null)
                            }                        } else {
                            fragment
                        }
                        pagerAdapter.addFragment(homeworkFragment)
                    }
                    else if(it.tabId == AppHelper.BatchSection.TESTS.value) {

                        pagerAdapter.addTitle(it.label)
                        val fragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? BatchDetailsTestsFragment
                        var fragmentToShow = if (fragment == null) {
                            BatchDetailsTestsFragment.newInstance(batch, null)
                        } else {
                            fragment
                        }
                        pagerAdapter.addFragment(fragmentToShow)
                    }
                    else if(it.tabId == AppHelper.BatchSection.VIDEOS.value) {
                        // When resources are disabled, neither the title nor the fragment is
                        // added, so the titles and fragments of the following tabs stay aligned.
                        if(presenter.isResourcesEnabled()) {
                            pagerAdapter.addTitle(it.label)
                            val fragment = TabPagerAdapter.findFragment(
                                supportFragmentManager,
                                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                            ) as? ResourcesFragment
                            var fragmentToShow = if (fragment == null) {
                                ResourcesFragment.newInstance(batch, null, false)
                            } else {
                                fragment
                            }
                            pagerAdapter.addFragment(fragmentToShow)
                        }

                    }
                    else if(it.tabId == AppHelper.BatchSection.ATTENDANCE.value) {

                        pagerAdapter.addTitle(it.label)
                        val fragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? StudentAttendanceFragment
                        var fragmentToShow = if (fragment == null) {
                            (batch?.let { batchDetail -> StudentAttendanceFragment.newInstance(batchDetail.batchCode, batchDetail.batchId, null) })?.apply { setListener(this@StudentBatchDetailsActivity) }
                        } else {
                            fragment
                        }
                        pagerAdapter.addFragment(fragmentToShow)
                    }
                    else if(it.tabId == AppHelper.BatchSection.LIVE_VIDEOS.value) {

                        pagerAdapter.addTitle(it.label)
                        val fragment = TabPagerAdapter.findFragment(
                            supportFragmentManager,
                            binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(it.label)
                        ) as? BatchLiveFragment
                        var fragmentToShow = if (fragment == null) {
                            // The live tab is scoped to this batch: it receives the batch id and
                            // the BATCH scope level.
                            batch?.let { it1 ->
                                AppHelper.ScopeLevel.BATCH.value.let { it2 ->
                                    BatchLiveFragment.newInstance(it1.batchId, it2)
                                } }
                        } else {
                            fragment
                        }
                        pagerAdapter.addFragment(fragmentToShow)
                    }
                }
            }
        } else {
            // Default set: all titles are added first, so every getTitlePosition lookup below can
            // resolve. The fragments are then added in this same order, with the same resources
            // check, so the n-th title and the n-th fragment describe the same tab.
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_overview))
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_attendance))
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_homework))
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_announcements))
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_tests))
            if(presenter.isResourcesEnabled()) {
                pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_resources))
            }
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_study_material))
            pagerAdapter.addTitle(getString(R.string.view_pager_batch_details_live))
            overviewFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_overview))
            ) as? OverviewFragment
            overviewFragment = if (overviewFragment == null) {
                OverviewFragment.newStudentInstance(batch, timings)
            } else {
                overviewFragment
            }
            pagerAdapter.addFragment(overviewFragment)
            // This single Fragment? variable is reused for each lookup, and each cast selects the
            // fragment type expected at that position.
            var fragment: Fragment? = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_attendance))
            ) as? StudentAttendanceFragment
            fragment = if (fragment == null) {
                (batch?.let { batchDetail -> StudentAttendanceFragment.newInstance(batchDetail.batchCode, batchDetail.batchId, null) })?.apply { setListener(  this@StudentBatchDetailsActivity) }
            } else {
                fragment
            }
            pagerAdapter.addFragment(fragment)
            fragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_homework))
            ) as? HomeworkFragment
            fragment = if (fragment == null) {
                batch?.let { batchDetail ->
                    HomeworkFragment.newInstance(batchDetail.batchCode, batchDetail.batchId, -1, null)
                }            } else {
                fragment
            }
            pagerAdapter.addFragment(fragment)
            fragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))
            ) as? AnnouncementHistoryFragment
            // Kept in announcementHistoryFragment so onActivityResult and openAnnouncements can
            // reach it.
            announcementHistoryFragment = if (fragment == null) {
                batch?.let { batchDetail ->   AnnouncementHistoryFragment.newInstance(batchDetail.batchCode, batchDetail.ownerId, null, null) }
            } else {
                fragment
            }
            pagerAdapter.addFragment(announcementHistoryFragment)

            fragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_tests))
            ) as? BatchDetailsTestsFragment
            fragment = if (fragment == null) {
                BatchDetailsTestsFragment.newInstance(batch, null)
            } else {
                fragment
            }
            pagerAdapter.addFragment(fragment)

            // Repeats the resources check used for the titles; without it, the later fragments
            // would sit under the wrong titles.
            if(presenter.isResourcesEnabled()) {
                fragment = TabPagerAdapter.findFragment(
                    supportFragmentManager,
                    binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_resources))
                ) as? ResourcesFragment
                fragment = if (fragment == null) {
                    ResourcesFragment.newInstance(batch, null, false)
                } else {
                    fragment
                }
                pagerAdapter.addFragment(fragment)
            }

            fragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_study_material))
            ) as? StudyMaterialFragment
            // Kept in studyMaterialFragment, as in the server-driven branch.
            studyMaterialFragment = if (fragment == null) {
                StudyMaterialFragment.newInstanceForBatch(batch, null, false, 0)
            } else {
                fragment
            }
            pagerAdapter.addFragment(studyMaterialFragment)

            fragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id, pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_live))
            ) as? BatchLiveFragment
            fragment = if (fragment == null) {
                batch?.let { it1 ->
                    AppHelper.ScopeLevel.BATCH.value.let { it2 ->
                        BatchLiveFragment.newInstance(it1.batchId, it2) }
                }
            } else {
                fragment
            }
            pagerAdapter.addFragment(fragment)
        }

        binding.viewPagerBatchDetails.adapter = pagerAdapter
        // ViewPager keeps this many pages on each side of the current one, so setting it to the
        // page count keeps every tab's fragment alive.
        binding.viewPagerBatchDetails.offscreenPageLimit = pagerAdapter.count
        // The tab strip takes its labels from the adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPagerBatchDetails)
        binding.viewPagerBatchDetails.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The cast assumes every page is a BaseFragment. onResumeCustom runs only for
                // fragments whose isTouchDisabled is false.
                val fragment: BaseFragment = pagerAdapter.getItem(position) as BaseFragment
                if (!fragment.isTouchDisabled) {
                    fragment.onResumeCustom()
                }

                isHomeworkPage = fragment is HomeworkFragment

                batch?.let {
                    // Sends the title of the current page, which matches position here because
                    // this runs on selection.
                    sendTabAnalytics(pagerAdapter.getPageTitle(binding.viewPagerBatchDetails.currentItem), it.batchId, it.batchCode)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        // Without an openTab extra, the pager stays on its first page.
        if (openTab != null) {
            selectInitialTab()
        }

    }

    /**
     * post defers the selection until the pager has handled the adapter set above. TAG matches are
     * checked first. Study material and live are matched by their position as text: if study
     * material sits at position 6, an openTab of "6" selects it.
     */
    private fun selectInitialTab() {
        if (::pagerAdapter.isInitialized) {
            binding.viewPagerBatchDetails.post {
                if (openTab == OverviewFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_overview))
                } else if (openTab == StudentAttendanceFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_attendance))
                } else if (openTab == AnnouncementHistoryFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))
                } else if (openTab == BatchDetailsTestsFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_tests))
                } else if (openTab == ResourcesFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_resources))
                } else if (openTab == HomeworkFragment.TAG) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_homework))
                } else if (openTab == pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_study_material))
                        .toString()
                ) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_study_material))
                } else if (openTab == pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_live))
                        .toString()
                ) {
                    binding.viewPagerBatchDetails.currentItem =
                        pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_live))
                } else {
                    // Otherwise the requested tab is looked up by its upper-cased title
                    val sel = pagerAdapter.getTitlePosition(openTab?.uppercase(Locale.ROOT))
                    // A negative or out-of-range result leaves the current page unchanged.
                    if (!ViewUtils.isNegative(sel) && sel < pagerAdapter.count) {
                        binding.viewPagerBatchDetails.currentItem = sel
                    }
                }
            }
        }
    }

    /**
     * The title is upper-cased and mapped to an action name; for example "Live Classes" becomes
     * "LIVE CLASSES" and sends "Live classes tab click". Titles that map to nothing send no event.
     * Any exception is only logged, so an analytics failure does not affect paging.
     */
    private fun sendTabAnalytics(tabName : CharSequence?, batchId: Int, batchCode: String?) {
        try {
            val action =
                when(tabName.toString().uppercase()) {
                    "STUDY MATERIAL" -> "Study material tab click"
                    "VIDEOS" -> "Videos tab click"
                    "ANNOUNCEMENTS" -> "Announcement tab click"
                    "STUDENTS" -> "Students tab click"
                    "ASSIGNMENTS" -> "Assignment tab click"
                    "TESTS" -> "Tests tab click"
                    "LIVE CLASSES" -> "Live classes tab click"
                    "OVERVIEW" -> "Batch overview Click"
                    "ATTENDANCE" -> "Attendance tab click"
                    else -> ""
                }
            if (action != "") {
                // The event carries the action together with the batch id and code as its
                // parameters.
                val bundle = HashMap<String,Any?>()
                bundle["ACTION"] = action
                bundle["batchId"] = batchId
                bundle["batchCode"] = batchCode
                AnalyticsTracker.trackEvent(bundle,this)
            }
        } catch (ex : Exception) {
            AppUtils.logException(ex)
        }

    }

    /**
     * Acts only when the overview fragment exists and its isTouchDisabled is true; otherwise the
     * call does nothing.
     */
    fun refreshOverview() {
        overviewFragment?.takeIf { it.isTouchDisabled }?.let {
            it.onResumeCustom()
        }
    }


    override fun onFragmentReady2() {
    }

    override fun onOverviewReady() {
    }

    /**
     * Every back press finishes with RESULT_OK and an empty intent, so the calling screen always
     * receives an OK result.
     */
    override fun onBackPressed() {
        finishWithResult()
    }


    private fun finishWithResult() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reports true for every call on this student screen.
     */
    override fun canManageContent(): Boolean = true

    override fun onAddStudentsConfirmed() {
    }


    override fun onFragmentReady() {
    }

    /**
     * Reflects the last selected page; see isHomeworkPage.
     */
    override fun isHomeworkTabSelected(): Boolean {
        return isHomeworkPage
    }

    /**
     * This activity supplies no view model; it returns null.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun openAttendance() {

    }

    /**
     * Opens the preview under request code 765, which onActivityResult uses to route edits and
     * deletions back to the announcement tab.
     */
    override fun openNotice(noticeItem: NoticeHistoryItem) {
        val intent = Intent(this, AnnouncementPreviewActivity::class.java)
        intent.putExtra("param_notice_item", noticeItem)
        batch?.let {
            intent.putExtra("PARAM_BATCH_CODE", it.batchCode)
        }
        startActivityForResult(intent, 765)
    }

    /**
     * Jumps by the announcements string resource, so in the server-driven branch this finds the
     * tab only when its label equals that text.
     */
    override fun openAnnouncements() {
        if (announcementHistoryFragment != null) {
            binding.viewPagerBatchDetails.currentItem =
                pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))
        }
    }

    override fun openFacultyList() {
    }

    /**
     * Batch extras are added only when the batch is known; the student flag is always set.
     * onActivityResult does not handle request code 9433.
     */
    override fun openBatchTimings() {
        val intent = Intent(this, BatchTimingActivity::class.java)
        batch?.let {
            intent.putExtra("PARAM_BATCH_CODE", it.batchCode)
            intent.putExtra("PARAM_COURSE_ID", it.courseId)
            intent.putExtra("PARAM_BATCH_ID", it.batchId)
        }
        intent.putExtra("PARAM_IS_STUDENT", true)
        startActivityForResult(intent, 9433)
    }

    override fun setTimingsSchedule(batchDays: ArrayList<Day>, isSchedule: Boolean) {
    }

    override fun openJoinRequests(isInvited: Boolean) {
    }

    /**
     * Only preview results are handled: 767 passes the updated notice to the announcement fragment
     * and 768 passes the deleted one. Other result codes, and all other request codes, are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 765) {
            when (resultCode) {
                767 -> {
                    val noticeItem = data?.getParcelableExtra<NoticeHistoryItem>("param_notice_item")
                    announcementHistoryFragment?.onNoticeUpdated(noticeItem)
                }
                768 -> {
                    val noticeItem = data?.getParcelableExtra<NoticeHistoryItem>("param_notice_item")
                    announcementHistoryFragment?.onNoticeDeleted(noticeItem)
                }
            }
        }
    }

    /**
     * The initialization check covers the early finish in onCreate, where the presenter is never
     * injected or attached.
     */
    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.onDetach()
        }
        super.onDestroy()
    }

    /**
     * Stores the batch and its timings, then requests tab settings; the views are built only once
     * showTabSettings runs.
     */
    override fun showBatchDetails(batchDetail: BatchList) {
        this.batch = batchDetail
        this.timings = batchDetail.timings
        batch?.let { batch ->
            presenter.fetchTabSettings(batch.batchCode)
        }

    }

    /**
     * Any exception while reading or sorting the tabs is printed, and initViews still runs. If
     * tabsOrderSettings stays null, the default tabs are built.
     */
    override fun showTabSettings(batchTabsOrderSettings: BatchTabsOrderSettings) {
        try {
            if (batchTabsOrderSettings.data.tabs.size > 0) {
                tabsOrderSettings = batchTabsOrderSettings
                // Sorting happens after the assignment, so if the comparator throws,
                // tabsOrderSettings is already set.
                tabsOrderSettings?.data?.tabs?.sortWith(TabOrderComparator)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        initViews()
    }

    /**
     * Returns an empty string when the batch or its created date is missing.
     */
    override fun getBatchCreatedDate(): String {
        batch?.let {
            val date = it.createdDate
            if (date != null) {
                return date
            }
        }
        return ""
    }


    override fun setScrolled(scrolled: Boolean) {
    }

    override fun openBatchEdit(batchId: Int, isLastTab: Boolean) {
    }

    /**
     * Sorts tabs by ascending order, for example orders 3, 1, 2 become 1, 2, 3. A null order makes
     * the !! operator throw; showTabSettings catches that exception.
     */
    private object TabOrderComparator : Comparator<BatchTabsModel> {

        override fun compare(f1: BatchTabsModel, f2: BatchTabsModel): Int {
            return f1.order!! - f2.order!!
        }
    }

}
