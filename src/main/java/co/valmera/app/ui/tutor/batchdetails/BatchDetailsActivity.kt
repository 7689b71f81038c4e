/*
 * Shows a tutor's batch as a tabbed pager and routes actions from the tab fragments to other
 * screens. Loading runs as a chain. onCreate asks the view model for the batch, and its success
 * stores the batch and co-owner settings and then requests the tab order. That result builds the
 * toolbar and pager, then requests a survey hash. Fragments call back through the listener
 * interfaces, and child screens report through onActivityResult, which pushes new batch data or
 * permissions into the stored fragment references. Content actions are gated by canManageContent,
 * which checks the archived flag and the owner's premium status.
 */
package co.valmera.app.ui.tutor.batchdetails

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import co.valmera.aryains.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.databinding.ActivityBatchDetailsBinding
import co.valmera.app.data.analytics.AnalyticsTracker
import co.valmera.app.data.analytics.BatchEventTracker
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.batch.list.BatchCoownerSettings
import co.valmera.app.data.model.batch.list.BatchCoownerSettingsModel
import co.valmera.app.data.model.batch.list.BatchList
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.days.Day
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.model.notices.history.NoticeHistoryItem
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.base.ResourceStatus
import co.valmera.app.ui.common.live.BatchLiveFragment
import co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment
import co.valmera.app.ui.common.surveymonkey.SMSurveyActivity
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter
import co.valmera.app.ui.tutor.batchTimings.BatchTimingActivity
import co.valmera.app.ui.tutor.batchdetails.attendance.BatchAttendanceFragment
import co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment
import co.valmera.app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment
import co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment
import co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment
import co.valmera.app.ui.tutor.batchdetails.settings.BatchSettingsActivity
import co.valmera.app.ui.tutor.batchdetails.students.BatchStudentFragment
import co.valmera.app.ui.tutor.batchdetails.students.RequestedStudentsActivity
import co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity
import co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment
import co.valmera.app.utils.AppHelper as AppConstants
import co.valmera.app.utils.AppUtils
import co.valmera.app.utils.events.RefreshEvent
import co.valmera.app.utils.events.StudentListUpdatedEvent
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment
import com.surveymonkey.surveymonkeyandroidsdk.loaders.RetrieveSPageTask
import com.surveymonkey.surveymonkeyandroidsdk.utils.SMNetworkUtils
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements every tab fragment's listener interface itself, so the pages call these overrides on
 * this activity, and the activity reaches its pages again only through the fragment fields below.
 */
class BatchDetailsActivity : BaseActivity(), View.OnClickListener,
    StudyMaterialFragment.StudyMaterialCallbacks, BatchAttendanceFragment.AttendanceListener,
    AnnouncementHistoryFragment.FragmentListener, HomeworkFragment.HomeworkCallbacks,
    OverviewFragment.OverviewFragmentListener, ResourcesFragment.OnFragmentInteractionListener,
    StudentsFragment.OnStudentsInteractionListener, BatchDetailsTestsFragment.TestsFragmentListener {

    private lateinit var binding: ActivityBatchDetailsBinding
    /**
     * Null until the batch request first succeeds, and replaced by a successful edit result; most
     * launches read it with ?. and so pass null extras while it is unset.
     */
    private var batch: BatchList? = null
    /**
     * This and the other fragment fields are filled by the setup methods while the pager is built.
     * They stay null for any tab that was not added, and callbacks and child-screen results reach
     * pages only through them.
     */
    private var resourcesFragment: ResourcesFragment? = null
    private var studyMaterialFragment: StudyMaterialFragment? = null
    private var announcementFragment: AnnouncementHistoryFragment? = null
    private var attendanceFragment: BatchAttendanceFragment? = null
    private var homeworkFragment: HomeworkFragment? = null
    private var liveFragment: BatchLiveFragment? = null
    /**
     * Read from the launching intent; used for both the details request and the tab-order request.
     */
    private var batchCode: String? = null
    /**
     * Requested starting tab, matched in selectInitialTab against fragment tags, stringified title
     * positions, or an upper-cased title.
     */
    private var openTab: String? = null
    /**
     * Set by pages through setArchived; while true, canManageContent refuses every content action
     * with a snackbar.
     */
    private var archived = false
    /**
     * Rewritten on each page change and returned by isScrollAllowed, so scrolling is reported as
     * allowed only while the homework page is the one selected.
     */
    private var homeworkTabSelected = false
    private var studentsFragment: BatchStudentFragment? = null
    private var overviewFragment: OverviewFragment? = null
    /**
     * Read once in setupViewPager, which clears it before deciding whether to open the
     * join-requests screen.
     */
    private var openJoinTab = false
    /**
     * Defaulted in setupViews and replaced whenever a page calls setTimingsSchedule.
     */
    private var batchDays: ArrayList<Day>? = null
    private lateinit var viewModel: BatchDetailsViewModel
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Non-null only when the server sent at least one tab; null makes setupViewPager fall back to
     * the fixed default tab set.
     */
    private var tabsOrderSettings: BatchTabsOrderSettings? = null
    /**
     * Shared map: updateBatch writes the batch keys, each page change writes batchTab before the
     * tab event, and getAnalyticsParams hands out this same instance.
     */
    private var analyticsParams = HashMap<String, Any>()
    private var testsFragment: BatchDetailsTestsFragment? = null
    /**
     * Copied from the loaded batch and then edited in place by applyCoownerPermissions; the
     * attendance tab is added only while it is non-null.
     */
    private var coownerSettings: BatchCoownerSettings? = null
    /**
     * Type/value permission pairs returned by the batch settings screen, applied onto
     * coownerSettings by applyCoownerSettings.
     */
    private var coownerSettingsModels: ArrayList<BatchCoownerSettingsModel>? = null

    override fun getViewModel(): BaseViewModel = viewModel.baseDelegate

    override fun setArchived(isArchived: Boolean?) {
        // The !! makes a null argument throw instead of clearing the flag.
        setArchivedFlag(isArchived!!)
    }

    fun getAnalyticsParams() = analyticsParams

    /**
     * Registered in onCreate for the announcement event and unregistered in onDestroy, so it only
     * acts while this activity exists.
     */
    private val newAnnouncementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // a send to several batches (or to a course) broadcasts no item
            val noticeHistoryItem =
                intent.getParcelableExtra<Parcelable>("param_new_announcement") as? NoticeHistoryItem
            // Has no effect until the announcements tab has been set up, because the fragment
            // reference is still null.
            announcementFragment?.onNoticeAdded(noticeHistoryItem)
        }
    }

    private val newHomeworkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads the homework list when a homework is created elsewhere; has no effect before
            // the homework tab exists.
            if (homeworkFragment != null) homeworkFragment?.loadHomeworks()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatchDetailsBinding.inflate(layoutInflater)
        // The view model must exist before fetchBatchDetails and observeViewModel below, both of
        // which use it.
        viewModel = (ViewModelProvider(this, viewModelFactory)).get(BatchDetailsViewModel::class.java)
        setContentView(binding.root)

        // Without a batch code nothing can be loaded, so the screen closes at once and neither the
        // receivers nor the observers below are registered.
        if (intent == null || intent.getStringExtra("PARAM_BATCH_CODE") == null) {
            showToast("Error in displaying Batch !!")
            finish()
            return
        }

        batchCode = intent.getStringExtra("PARAM_BATCH_CODE")
        // Only a non-null string replaces openTab, so an extra present with a null value leaves it
        // null and no initial tab is selected.
        if (intent.hasExtra("param_open_tab") && intent.getStringExtra("param_open_tab") != null) {
            openTab = intent.getStringExtra("param_open_tab")
        }
        openJoinTab = intent.getBooleanExtra("PARAM_OPEN_TAB_JOIN", false)
        injectDependencies()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            newAnnouncementReceiver,
            IntentFilter("announcement_broadcast_event")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            newHomeworkReceiver,
            IntentFilter("API_CREATE_TUTOR_HW")
        )
        // Starts the load chain; the observers are attached on the next line, and LiveData hands
        // its latest value to a newly added observer, so a result posted in between is still
        // delivered.
        viewModel.fetchBatchDetails(batchCode)
        observeViewModel()

        binding.fabBatchDetails.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivToolbarSettings.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so an owner whose premium status is NO sees the upgrade
        // dialog each time the screen comes back. Before the batch loads, only the archived check
        // can show anything.
        canManageContent()
    }

    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    /**
     * Called only from applyTabsOrder, so it runs after the batch and co-owner settings are stored
     * and the tab order has arrived. setupViewPager depends on both of those.
     */
    private fun setupViews() {
        setupActionBar()
        setupViewPager()
        updateToolbarTitle()
        batchDays = Day.getDaysList(true)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
    }

    private fun updateToolbarTitle() {
        binding.tvToolbarBatchName.text = batch?.name?.trim()
        binding.tvToolbarSubject.visibility = View.GONE
        binding.tvToolbarSeprator.visibility = View.GONE
        // When isTutorId accepts the batch owner id, the role label reads owner. Any other id,
        // including a null batch, gives the faculty label.
        if (viewModel.isTutorId(batch?.ownerId)) {
            binding.tvToolbarClass.text = AppConstants.BatchMemberRole.OWNER.toString()
        } else {
            binding.tvToolbarClass.text = AppConstants.BatchMemberRole.FACULTY.toString()
        }
    }

    /**
     * Returns false in two cases: the batch is archived (a snackbar is shown), or the owner's
     * premium status equals NO (the owner gets the upgrade dialog and anyone else a message).
     * Otherwise it returns true, including while batch is still null. Callers use the result as a
     * gate, and each call may show UI.
     */
    override fun canManageContent(): Boolean {
        if (!archived) {
            if (batch != null) {
                // Only the NO value blocks; any other status, including null, lets the batch be
                // managed.
                if (AppConstants.TriState.NO.value == batch!!.ownerPremiumStatus) {
                    if (viewModel.isTutorId(batch?.ownerId)) {
                        UpgradeProTutorFragment().show(supportFragmentManager, UpgradeProTutorFragment.TAG)
                    } else {
                        showMessage(R.string.premium_expired_purchase_again, false)
                    }
                    return false
                }
            }
            return true
        } else {
            showSnackbarRes(R.string.archive_batch)
            return false
        }
    }

    /**
     * Builds the adapter in one of two ways. With a server tab order, the overview comes first and
     * each active server tab adds its title and page together. Without one, a fixed list of titles
     * is added first and then the pages. Each setup method looks up its own title's position, so a
     * title must be added before its page is set up.
     */
    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        val settings = tabsOrderSettings
        // A present but empty tab list never reaches here, because applyTabsOrder stores settings
        // only when the list has at least one tab.
        if (settings != null && settings.data.tabs.size > 0) {
            val tabs = settings.data.tabs
            // The overview is always the first page in this branch, whatever the server order
            // says.
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_overview))
            setupOverviewTab()
            for (model in tabs) {
                val status = model.isActive
                // A null isActive counts as active, and only an explicit 0 hides a tab. A tabId
                // that matches no branch below is skipped and gets neither a title nor a page.
                if (status == null || status != 0) {
                    when (model.tabId) {
                        AppConstants.BatchSection.ATTENDANCE.value -> {
                            // The title is added only together with the page, so titles and pages
                            // stay paired when co-owner settings are missing.
                            if (coownerSettings != null) {
                                pagerAdapter?.addTitle(model.label)
                                setupTabFromModel(model)
                            }
                        }
                        AppConstants.BatchSection.ANNOUNCEMENTS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupAnnouncementsTab()
                        }
                        AppConstants.BatchSection.STUDENTS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupStudentsTab()
                        }
                        AppConstants.BatchSection.ASSIGNMENTS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupHomeworkTab()
                        }
                        AppConstants.BatchSection.TESTS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupTestsTab()
                        }
                        AppConstants.BatchSection.VIDEOS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupResourcesTab()
                        }
                        AppConstants.BatchSection.STUDY_MATERIAL.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupStudyMaterialTab()
                        }
                        AppConstants.BatchSection.LIVE_VIDEOS.value -> {
                            pagerAdapter?.addTitle(model.label)
                            setupLiveTab()
                        }
                    }
                }
            }
        } else {
            // The page setup calls below use the same order and the same two conditions (co-owner
            // settings present, resources enabled) as these title calls. That keeps the n-th title
            // and the n-th page belonging together; changing one list without the other shifts
            // every later tab.
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_overview))
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_students))
            if (coownerSettings != null) {
                pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_attendance))
            }
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_homework))
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_announcements))
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_tests))
            if (viewModel.isResourcesEnabled()) {
                pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_resources))
            }
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_study_material))
            pagerAdapter?.addTitle(getString(R.string.view_pager_batch_details_live))
            setupOverviewTab()
            setupStudentsTab()
            if (coownerSettings != null) {
                setupAttendanceTabFallback()
            }
            setupHomeworkTab()
            setupAnnouncementsTab()
            setupTestsTab()
            if (viewModel.isResourcesEnabled()) {
                setupResourcesTab()
            }
            setupStudyMaterialTab()
            setupLiveTab()
        }
        pagerAdapter?.let {
            binding.viewPagerBatchDetails.adapter = it
            // The offscreen limit equals the page count, so the pager keeps every page created
            // rather than only the neighbours of the current one.
            binding.viewPagerBatchDetails.offscreenPageLimit = it.count
            binding.tabLayout.setupWithViewPager(binding.viewPagerBatchDetails)
        }
        // Each selection resumes the page, records which tab is open for isScrollAllowed, hides
        // the FAB, sends two analytics events and tells the attendance page whether it is now the
        // selected one.
        binding.viewPagerBatchDetails.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The cast assumes every page is a BaseFragment. A null page, which the setup
                // methods can add when batch is null, would throw here.
                val currentFragment = pagerAdapter?.getItem(position) as BaseFragment

                // Pages that report touch as disabled are not resumed by a page change.
                if (!currentFragment.isTouchDisabled()) {
                    currentFragment.onResumeCustom()
                }

                homeworkTabSelected = currentFragment is HomeworkFragment
                // The FAB is hidden on every page change; only a page calling setScrolled makes it
                // visible again.
                binding.fabBatchDetails.visibility = View.GONE

                // The title is read from currentItem, which ViewPager has already updated to
                // position by the time onPageSelected runs.
                analyticsParams["batchTab"] = pagerAdapter?.getPageTitle(binding.viewPagerBatchDetails.currentItem).toString()
                BatchEventTracker.onBatchTabSelected(this@BatchDetailsActivity, analyticsParams)

                batch?.let { batch ->
                    val code = batch.batchCode
                    // The tab-click event needs a batch code, so no event is sent while the batch
                    // or its code is null.
                    if (code != null) {
                        sendTabClickEvent(
                            pagerAdapter?.getPageTitle(binding.viewPagerBatchDetails.currentItem),
                            batch.batchId,
                            code
                        )
                    }
                }
                try {
                    // Failures here are only logged, so a problem in the attendance page cannot
                    // break tab switching.
                    attendanceFragment?.setTabSelected(currentFragment is BatchAttendanceFragment)
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

            override fun onPageScrollStateChanged(position: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        // Skipped when no tab was requested, and the pager then stays on its first page, the
        // overview.
        if (openTab != null) {
            selectInitialTab()
        }

        // Cleared before the check, so the join-requests screen opens at most once even if the
        // pager is rebuilt.
        if (openJoinTab) {
            openJoinTab = false
            // Opens for the owner (ownerId not -1 and accepted by isTutorId) or for a co-owner
            // whose studentManagementPermission equals YES. For example, a co-owner whose value is
            // anything other than YES is not sent there.
            if ((batch?.ownerId != -1 && viewModel.isTutorId(batch?.ownerId)) || coownerSettings?.studentManagementPermission == AppConstants.TriState.YES.value) {
                val intent = Intent(this, RequestedStudentsActivity::class.java)
                intent.putExtra("PARAM_BATCH_CODE", batchCode)
                intent.putExtra("PARAM_BATCH_SHARE_MESSAGE", batch?.shareMessage)
                intent.putExtra("PARAM_BATCH_ID", batch?.batchId)
                intent.putExtra("PARAM_BATCH_OWNER_ID", batch?.ownerUserId)
                intent.putExtra("PARAM_IS_ONLINE_BATCH", false)
                intent.putExtra("param_coowner_settings", coownerSettings)
                // canManageContent is evaluated here for its result, and it may also show the
                // upgrade dialog or a message while the screen is opening.
                intent.putExtra("PARAM_IS_BATCH_PREMIUM", canManageContent())
                startActivity(intent)
            }
        }
    }

    /**
     * Used by the default tab set; it finds the page by the attendance resource title, whereas the
     * server-ordered branch uses setupTabFromModel and the server label.
     */
    private fun setupAttendanceTabFallback() {
        pagerAdapter?.let {
            attendanceFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_attendance))
            ) as? BatchAttendanceFragment ?: run {
                // This tab is set up only when co-owner settings are present.
                coownerSettings?.let { settings -> BatchAttendanceFragment.newInstance(settings) }
            }
            it.addFragment(attendanceFragment)
        }
    }

    override fun onBackPressed() {
        // Back always ends with RESULT_BATCH_UPDATED, so the caller is told the batch changed even
        // when nothing was edited.
        finishWithResult()
    }

    /**
     * A new live page needs the batch id and uses batch scope; when findFragment returns nothing
     * and batch is null, liveFragment stays null.
     */
    private fun setupLiveTab() {
        pagerAdapter?.let {
            liveFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_live))
            ) as BatchLiveFragment? ?: run {
                batch?.let { BatchLiveFragment.newInstance(it.batchId, AppConstants.ScopeLevel.BATCH.value) }
            }
            it.addFragment(liveFragment)
        }
    }

    private fun setupStudyMaterialTab() {
        pagerAdapter?.let {
            // Reuses whatever findFragment returns for this title's position; only when that is
            // not a StudyMaterialFragment is a new instance built from batch and co-owner
            // settings.
            studyMaterialFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_study_material))
            ) as? StudyMaterialFragment ?: run {
                StudyMaterialFragment.newInstanceForBatch(batch, coownerSettings, false, 0)
            }

            it.addFragment(studyMaterialFragment)
        }
    }

    /**
     * Added only when viewModel.isResourcesEnabled() is true in the default set, or when the
     * server lists a VIDEOS tab.
     */
    private fun setupResourcesTab() {
        pagerAdapter?.let {
            resourcesFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_resources))
            ) as? ResourcesFragment ?: run {
                ResourcesFragment.newInstance(batch, coownerSettings, false)
            }

            it.addFragment(resourcesFragment)
        }
    }

    /**
     * Same lookup-then-create pattern as the other tabs; the new tests page takes the batch and
     * co-owner settings as they stand when the pager is built.
     */
    private fun setupTestsTab() {
        pagerAdapter?.let {
            testsFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_tests))
            ) as? BatchDetailsTestsFragment ?: run {
                BatchDetailsTestsFragment.newInstance(batch, coownerSettings)
            }

            it.addFragment(testsFragment)
        }
    }

    /**
     * A new homework page is built only from a non-null batch, using its code, id and owner id.
     */
    private fun setupHomeworkTab() {
        pagerAdapter?.let {
            homeworkFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_homework))
            ) as? HomeworkFragment ?: run {
                batch?.let { batch ->
                    HomeworkFragment.newInstance(
                        batch.batchCode, batch.batchId,
                        batch.ownerId, coownerSettings
                    )
                }
            }
            it.addFragment(homeworkFragment)
        }
    }

    private fun setupStudentsTab() {
        pagerAdapter?.let {
            studentsFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_students))
            ) as? BatchStudentFragment

            // When the lookup finds no page for the students title, a new one is built from the
            // batch's share message, code, id and owner id; with no batch, the field stays null.
            if (studentsFragment == null) {
                batch?.let { batch ->
                    studentsFragment = BatchStudentFragment.newBatchInstance(
                        batch.shareMessage,
                        batch.batchCode,
                        batch.batchId,
                        batch.ownerId, false,
                        coownerSettings
                    )
                }
            }

            it.addFragment(studentsFragment)
        }
    }

    private fun setupAnnouncementsTab() {
        pagerAdapter?.let {
            announcementFragment = TabPagerAdapter.findFragment(
                supportFragmentManager, binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))
            ) as? AnnouncementHistoryFragment
            // As with students, a new announcements page needs a non-null batch and passes its
            // code, owner id and name.
            if (announcementFragment == null) {
                batch?.let { batch ->
                    announcementFragment = AnnouncementHistoryFragment.newInstance(
                        batch.batchCode,
                        batch.ownerId, coownerSettings,
                        batch.name
                    )
                }
            }
            it.addFragment(announcementFragment)
        }
    }

    /**
     * Sets up the attendance page for the server-ordered branch; the lookup uses the server label
     * passed in, because that is the title added just before this call.
     */
    private fun setupTabFromModel(model: BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel) {
        pagerAdapter?.let {
            attendanceFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(model.label)
            ) as? BatchAttendanceFragment ?: run {
                coownerSettings?.let { settings -> BatchAttendanceFragment.newInstance(settings) }
            }
            it.addFragment(attendanceFragment)
        }
    }

    /**
     * Called first in both branches, so the overview sits at position 0 whenever it is present.
     */
    private fun setupOverviewTab() {
        pagerAdapter?.let {
            overviewFragment = TabPagerAdapter.findFragment(
                supportFragmentManager,
                binding.viewPagerBatchDetails.id,
                it.getTitlePosition(getString(R.string.view_pager_batch_details_overview))
            ) as? OverviewFragment ?: run {
                OverviewFragment.newTutorInstance(batch, coownerSettings)
            }
            it.addFragment(overviewFragment)
        }
    }

    private fun selectInitialTab() {
        // Posted so it runs after this setup pass, once the adapter and tab layout above are
        // attached to the pager.
        binding.viewPagerBatchDetails.post {
            pagerAdapter?.let {
                // The when branches are tried in order and the first match wins. The fixed
                // fragment tags come first, and then for homework, study material and live the
                // branch value is that tab's position as a string, so an openTab of "3" selects
                // homework if homework sits at position 3.
                when (openTab) {
                    OverviewFragment.TAG -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_overview))

                    StudentsFragment.TAG -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_students))

                    "TutorAttendanceFragment" -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_attendance))

                    AnnouncementHistoryFragment.TAG -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))

                    BatchDetailsTestsFragment.TAG -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_tests))

                    ResourcesFragment.TAG -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_resources))

                    it.getTitlePosition(getString(R.string.view_pager_batch_details_homework)).toString() -> binding.viewPagerBatchDetails.currentItem =
                        it.getTitlePosition(getString(R.string.view_pager_batch_details_homework))

                    it.getTitlePosition(getString(R.string.view_pager_batch_details_study_material)).toString() -> {
                        binding.viewPagerBatchDetails.currentItem =
                            it.getTitlePosition(getString(R.string.view_pager_batch_details_study_material))
                    }

                    it.getTitlePosition(getString(R.string.view_pager_batch_details_live)).toString() -> {
                        binding.viewPagerBatchDetails.currentItem =
                            it.getTitlePosition(getString(R.string.view_pager_batch_details_live))
                    }

                    else -> {
                        // Otherwise the tab is looked up by its upper-cased title
                        var tabNo = it.getTitlePosition(openTab?.uppercase(Locale.getDefault()))
                        // The position is used only when it differs from the NO value and is below
                        // the page count, so an unknown title leaves the current page unchanged.
                        if (tabNo != AppConstants.TriState.NO.value && tabNo < it.count) {
                            binding.viewPagerBatchDetails.currentItem = tabNo
                        }
                    }
                }
            }
        }
    }

    override fun onOverviewReady() {
        overviewFragment?.isTouchDisabled()
    }

    /**
     * Dispatches the three views that were given this listener in onCreate; any other view id does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_batch_details -> onFabClicked()
            R.id.iv_back -> onBackPressed()
            R.id.iv_toolbar_settings -> openFacultyList()
        }
    }

    private fun onFabClicked() {
        val currentFragment: Fragment? = pagerAdapter?.getItem(binding.viewPagerBatchDetails.currentItem)
        // The current page only selects the branch, and the call goes to the stored field for that
        // tab type, so the add action needs that field to be set. Other pages ignore the FAB.
        when (currentFragment) {
            is AnnouncementHistoryFragment -> announcementFragment?.onAddNoticeClicked()
            is BatchDetailsTestsFragment -> testsFragment?.handleAddTest("FAB")
            is ResourcesFragment -> resourcesFragment?.onAddButtonClicked()
            is HomeworkFragment -> homeworkFragment?.onAddHomeworkClicked()
            else -> {}
        }
    }

    override fun openFacultyList() {
        // Blocked for archived batches and for a NO premium status, in which case canManageContent
        // has already shown its dialog or message.
        if (canManageContent()) {
            try {
                val analyticsParams = HashMap<String, Any>()

                batch?.let {
                    analyticsParams["batchId"] = it.batchId
                    analyticsParams["batchCode"] = it.batchCode

                    // The settings-opened event is sent while the map holds only batchId and
                    // batchCode; the other keys are added afterwards for the general event.
                    BatchEventTracker.onBatchSettingsOpened(this, analyticsParams)

                    analyticsParams["batchName"] = it.name
                    analyticsParams["batchCategory"] = it.categoryName
                    analyticsParams["batchSubject"] = it.subjectName
                    analyticsParams["batchCourse"] = it.courseName
                    analyticsParams["ACTION"] = "Batch settings click"

                    AnalyticsTracker.sendEvent(analyticsParams, this)
                }
            } catch (e: Exception) {
                // Analytics failures are only logged, and the settings screen below still opens.
                AppUtils.logException(e)
            }
            val intent = Intent(this, BatchSettingsActivity::class.java)
            intent.putExtra("param_batch_details", batch)
            intent.putExtra("param_coowner_settings", coownerSettings)
            // Its result is handled under RC_OPEN_BATCH_SETTINGS in onActivityResult.
            startActivityForResult(intent, RC_OPEN_BATCH_SETTINGS)
        }
    }

    private fun finishWithResult() {
        val intent = Intent()
        setResult(RESULT_BATCH_UPDATED, intent)
        finish()
    }

    private fun openCreateBatch() {
        val intent = Intent(this, CreateBatchActivity::class.java)
        intent.putExtra("param_batch_details", batch)
        // A successful result carries the new batch code; onActivityResult then opens a fresh
        // details screen for it and finishes this one.
        startActivityForResult(intent, RC_CREATE_BATCH)
    }

    /**
     * Opens the edit screen. The analytics event is sent only when the call did not come from
     * settings. OPEN_TIMING is true only for type RC_UPDATE_TIMING, so the call from the settings
     * result, which passes RESULT_EDIT_BATCH, never sets it.
     */
    override fun openBatchEdit(type: Int, isFromSettings: Boolean) {
        val intent = Intent(this, UpdateBatchActivity::class.java)
        intent.putExtra("param_batch_details", batch)
        intent.putExtra("OPEN_FROM_SETTINGS", isFromSettings)

        if (!isFromSettings) {
            try {
                batch?.let {
                    val analyticsParams = HashMap<String, Any>()

                    analyticsParams["ACTION"] = "Batch edit icon click"
                    analyticsParams["batchId"] = it.batchId
                    analyticsParams["batchCode"] = it.batchCode
                    analyticsParams["batchName"] = it.name
                    analyticsParams["batchCategory"] = it.subjects
                    analyticsParams["batchCourse"] = it.courseName
                    AnalyticsTracker.sendEvent(analyticsParams, this)
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
            }
        }
        intent.putExtra("OPEN_TIMING", type == RC_UPDATE_TIMING)
        // The edit result is read under RC_EDIT_BATCH, which may open timings next if the result
        // carries OPEN_TIMING.
        startActivityForResult(intent, RC_EDIT_BATCH)
    }

    override fun openBatchTimings() {
        val intent = Intent(this, BatchTimingActivity::class.java)
        intent.putExtra("PARAM_BATCH_CODE", batch?.batchCode)
        intent.putExtra("PARAM_COURSE_ID", batch?.courseId)
        intent.putExtra("PARAM_BATCH_ID", batch?.batchId)
        intent.putExtra("PARAM_BATCH_OWNER_ID", batch?.ownerId)
        intent.putExtra("PARAM_BATCH_OWNER_UID", batch?.ownerUserId)
        intent.putExtra("PARAM_BATCH_OWNER_NAME", batch?.ownerName)

        // Edit permission is 1 when tax is enabled during the sign-up flow, or when the owner id
        // passes isTutorId; otherwise it is the batch's own co-owner batchEditPermission, which
        // can be null when the batch or its settings are missing.
        val hasEditPermission: Int? = if (viewModel.isTaxEnabled() && viewModel.isSignUpFlow()) {
            1
        } else if (viewModel.isTutorId(batch?.ownerId)) {
            1
        } else {
            batch?.batchCoownerSettings?.batchEditPermission
        }
        intent.putExtra("PARAM_HAS_EDIT_PERM", hasEditPermission)
        // Any result from the timings screen makes the overview refresh, whatever the result code.
        startActivityForResult(intent, RC_BATCH_TIMING)
    }

    fun setArchivedFlag(isArchived: Boolean) {
        this.archived = isArchived
    }

    override fun isArchived(): Boolean? {
        return this.archived
    }

    override fun setShareVisible(showShare: Boolean) {

    }

    override fun setScrolled(isScrolled: Boolean) {
        // Pages report their scroll state here, and this is the only place the FAB is made visible
        // again after a page change hid it.
        binding.fabBatchDetails.visibility = ViewUtils.toVisibility(isScrolled)
    }

    override fun updateStudentCount(count: Int) {

    }

    override fun openNotice(noticeHistoryItem: NoticeHistoryItem) {
        // Gated like other content actions; the preview's updated or deleted result is applied to
        // the announcements page in onActivityResult.
        if (canManageContent()) {
            val intent = Intent(this, AnnouncementPreviewActivity::class.java)
            intent.putExtra("param_notice_item", noticeHistoryItem)
            intent.putExtra("PARAM_BATCH_CODE", batch?.batchCode)
            intent.putExtra("PARAM_BATCH_OWNER_ID", batch?.ownerId)
            intent.putExtra("PARAM_BATCH_OWNER_PRO_STATUS", batch?.ownerPremiumStatus)
            intent.putExtra("param_coowner_settings", coownerSettings)
            intent.putExtra("PARAM_BATCH_NAME", batch?.name)
            startActivityForResult(intent, RC_PREVIEW_NOTICE)
        }
    }

    override fun onAddStudentsConfirmed() {
        // Confirming the add-students prompt goes straight to the add screen through
        // onStudentsEmpty.
        onStudentsEmpty()
    }

    override fun openJoinRequests(joinRequest: Boolean) {
        // Does nothing until the students page exists. Otherwise it first sets that page's filter
        // (requested or current) and then switches the pager to the students tab.
        studentsFragment?.let {
            if (joinRequest) it.setStudentsType(AppConstants.RequestFilter.REQUESTED.value)
            else it.setStudentsType(AppConstants.RequestFilter.CURRENT.value)
            pagerAdapter?.let { pagerAdapter ->
                binding.viewPagerBatchDetails.currentItem = pagerAdapter.getTitlePosition(getString(R.string.view_pager_batch_details_students))
            }
        }
    }

    override fun openAnnouncements() {
        // Switches the pager to the position returned for the announcements title.
        pagerAdapter?.let {
            binding.viewPagerBatchDetails.currentItem =
                it.getTitlePosition(getString(R.string.view_pager_batch_details_announcements))
        }
    }

    override fun openAttendance() {
        // Switches the pager to the position returned for the attendance title.
        pagerAdapter?.let {
            binding.viewPagerBatchDetails.currentItem =
                it.getTitlePosition(getString(R.string.view_pager_batch_details_attendance))
        }
    }

    override fun getBatch(): BatchList? {
        return batch
    }

    override fun setTimingsSchedule(batchDays: ArrayList<Day>, isDetailsNull: Boolean) {
        // The days are always stored, but the overview receives timings built from them only when
        // isDetailsNull is true.
        this.batchDays = batchDays
        if (isDetailsNull) {
            overviewFragment?.let {
                it.setTimings(viewModel.buildTimingsFromDays(batchDays))
            }
        }
    }

    override fun onStudentsEmpty() {
        // Its result is handled under RC_ADD_STUDENT, which refreshes the student lists only when
        // at least one student came back.
        val intent = Intent(this, AddStudentsActivity::class.java)
        intent.putExtra("PARAM_BATCH_ID", batch?.batchId)
        intent.putExtra("PARAM_BATCH_CODE", batch?.batchCode)
        intent.putExtra("param_add_type", 4)
        startActivityForResult(intent, RC_ADD_STUDENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code is handled on its own; any code not listed here is ignored beyond the
        // superclass call.
        when (requestCode) {
            // Notice results are dropped while the announcements page is absent. Otherwise an
            // updated or deleted notice is passed to that page, and any other result code changes
            // nothing.
            RC_PREVIEW_NOTICE -> if (announcementFragment == null) return
            else if (resultCode == RESULT_NOTICE_UPDATED) {
                if (data == null) return
                val noticeHistoryItem =
                    data.getParcelableExtra<Parcelable>("param_notice_item") as NoticeHistoryItem
                announcementFragment?.onNoticeUpdated(noticeHistoryItem)
            } else if (resultCode == RESULT_NOTICE_DELETED) {
                if (data == null) return
                val noticeHistoryItem =
                    data.getParcelableExtra<Parcelable>("param_notice_item") as NoticeHistoryItem
                announcementFragment?.onNoticeDeleted(noticeHistoryItem)
            }

            // Only a RESULT_OK with data is processed; a cancelled add changes nothing.
            RC_ADD_STUDENT -> if (data == null || resultCode != RESULT_OK) return
            else {
                val cStudents = data.getParcelableArrayListExtra<Parcelable>("param_added_students")
                // When students were added, the students page switches to current students and two
                // app-wide events ask other listeners to refresh; an empty or missing list skips
                // that.
                if (cStudents != null && cStudents.size > 0) {
                    studentsFragment?.setStudentsType(AppConstants.RequestFilter.CURRENT.value)
                    (applicationContext as ValmeraApplication).getEventBus().send(RefreshEvent(false))
                    (applicationContext as ValmeraApplication).getEventBus().send(StudentListUpdatedEvent())
                }
                // The overview refreshes after every successful add result, even when the returned
                // list was empty.
                overviewFragment?.onActionCompleted()
            }

            // Every branch except RESULT_BATCH_UPDATED first applies the returned co-owner
            // permissions, so the next screen and the pages see the updated settings.
            // RESULT_BATCH_UPDATED closes this screen and passes the same result on.
            RC_OPEN_BATCH_SETTINGS -> when (resultCode) {
                RESULT_BATCH_UPDATED -> finishWithResult()

                RESULT_CREATE_NEW_BATCH -> {
                    coownerSettingsModels = data?.getParcelableArrayListExtra("param_coowner_settings")
                    applyCoownerSettings()
                    openCreateBatch()
                }

                RESULT_EDIT_BATCH -> {
                    coownerSettingsModels = data?.getParcelableArrayListExtra("param_coowner_settings")
                    applyCoownerSettings()
                    openBatchEdit(RESULT_EDIT_BATCH, true)
                }

                RESULT_EDIT_TIMING -> {
                    coownerSettingsModels = data?.getParcelableArrayListExtra("param_coowner_settings")
                    applyCoownerSettings()
                    try {
                        batch?.let {
                            val analyticsParams = HashMap<String, Any>()

                            analyticsParams["ACTION"] = "Batch settings edit timing icon click"
                            analyticsParams["batchId"] = it.batchId
                            analyticsParams["batchCode"] = it.batchCode
                            analyticsParams["batchName"] = it.name
                            analyticsParams["batchCategory"] = it.subjects
                            analyticsParams["batchCourse"] = it.courseName
                            AnalyticsTracker.sendEvent(analyticsParams, this)
                        }
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                    openBatchTimings()
                }

                // A plain OK from settings only refreshes permissions, with no further navigation.
                RESULT_OK -> {
                    coownerSettingsModels = data?.getParcelableArrayListExtra("param_coowner_settings")
                    applyCoownerSettings()
                }
            }

            RC_EDIT_BATCH -> {
                // RESULT_OPEN_SETTINGS sends the user back to settings, which again passes through
                // the canManageContent gate.
                if (resultCode == RESULT_OPEN_SETTINGS) {
                    openFacultyList()
                } else if (resultCode == RESULT_EDIT_BATCH) {
                    // The edited batch replaces the stored one and is pushed to the toolbar and to
                    // each page that exists. If the result holds no batch, batch becomes null and
                    // the students and announcements updates are skipped.
                    batch = data?.getParcelableExtra("param_batch_details")
                    updateToolbarTitle()
                    overviewFragment?.let {
                        it.setBatchDetails(batch)
                        overviewFragment?.updateBatchInfo()
                    }
                    if (studentsFragment != null) {
                        batch?.let {
                            studentsFragment?.updateBatchInfo(batch?.batchCode, it.ownerId)
                        }
                    }
                    if (announcementFragment != null) {
                        batch?.let {
                            announcementFragment?.setBatchDetails(batch?.batchCode, it.ownerId)
                        }
                    }
                    testsFragment?.setBatch(batch)
                    // Timings open only when the edit result itself carries OPEN_TIMING set to
                    // true.
                    if (data != null && data.getBooleanExtra("OPEN_TIMING", false)) {
                        openBatchTimings()
                    }
                }
            }

            RC_BATCH_TIMING -> overviewFragment?.onActionCompleted()

            RC_CREATE_BATCH -> {
                // Only a successful create with a non-empty code replaces this screen with the new
                // batch's details.
                if (resultCode != RESULT_OK) return
                val batchCode = data?.getStringExtra("PARAM_BATCH_CODE")
                if (!TextUtils.isEmpty(batchCode)) {
                    val intent = Intent(this, BatchDetailsActivity::class.java)
                    intent.putExtra("PARAM_BATCH_CODE", batchCode)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Writes the returned permissions onto the shared coownerSettings object and hands that object
     * to every page that exists. With no returned list, the pages still receive the current
     * settings again.
     */
    private fun applyCoownerSettings() {
        coownerSettingsModels?.let { settings ->
            applyCoownerPermissions(settings)
        }
        overviewFragment?.setCoownerSettings(coownerSettings)
        studentsFragment?.setCoownerSettings(coownerSettings)
        announcementFragment?.setCoownerSettings(coownerSettings)
        // Attendance accepts only non-null settings, so it is skipped while coownerSettings is
        // null.
        attendanceFragment?.let {
            coownerSettings?.let { settings ->
                it.setCoownerSettings(settings)
            }
        }
        testsFragment?.setCoownerSettings(coownerSettings)
        resourcesFragment?.setCoownerSettings(coownerSettings)
        studyMaterialFragment?.setCoownerSettings(coownerSettings)
        homeworkFragment?.setCoownerSettings(coownerSettings)
    }

    override fun onFragmentReady2() {

    }

    /**
     * Maps a tab title to an analytics action by its upper-cased text; for example "Study
     * Material" becomes "STUDY MATERIAL" and sends "Study material tab click". Titles outside the
     * list produce no event, and errors are only logged.
     */
    private fun sendTabClickEvent(title: CharSequence?, batchId: Int, batchCode: String) {
        try {
            val eventType: String = when (title.toString().uppercase(Locale.getDefault())) {
                "OVERVIEW" -> "Batch overview Click"
                "STUDENTS" -> "Students tab click"
                "ATTENDANCE" -> "Attendance tab click"
                "ASSIGNMENTS" -> "Assignment tab click"
                "ANNOUNCEMENTS" -> "Announcement tab click"
                "VIDEOS" -> "Videos tab click"
                "TESTS" -> "Tests tab click"
                "LIVE CLASSES" -> "Live classes tab click"
                "STUDY MATERIAL" -> "Study material tab click"
                else -> ""
            }

            if (eventType != "") {
                val analyticsParams = HashMap<String, Any>()
                analyticsParams["ACTION"] = eventType
                analyticsParams["batchId"] = batchId
                analyticsParams["batchCode"] = batchCode
                AnalyticsTracker.sendEvent(analyticsParams, this)
            }
        } catch (e: Exception) {
            AppUtils.logException(e)
        }
    }

    /**
     * True only while the last selected page was the homework page; before any page change it is
     * false.
     */
    override fun isScrollAllowed(): Boolean = homeworkTabSelected

    override fun onDestroy() {
        // Pairs with the registrations in onCreate so neither receiver outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newHomeworkReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newAnnouncementReceiver)
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Batch details drive the rest of the chain: success stores the batch and requests the tab
        // order, while an error is shown and no pager is built.
        viewModel.batchListLiveData.observe(this, Observer { t ->
            when (t.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(t.error?.localizedMessage)
                }

                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    updateBatch(t.data)
                }
                else -> {}
            }
        })

        viewModel.tabsOrderLiveData.observe(this, Observer { t ->
            when (t.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(t.error?.localizedMessage)
                }

                // The pager is built only when the tab-order response has data; a success with
                // null data leaves the screen without tabs.
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    t.data?.let {
                        applyTabsOrder(it)
                    }
                }
                else -> {}
            }
        })

        viewModel.surveyHashLiveData.observe(this, Observer { t ->
            when (t.status) {
                // Only a successful hash can start the survey; loading and error states are
                // ignored without any message.
                ResourceStatus.SUCCESS -> {
                    t.data?.let {
                        validateAndShowSurvey(it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Stores the result and, for a non-null batch, checks manage rights, records analytics keys
     * and co-owner settings, then requests the tab order. A null result stops the chain here, so
     * the pager is never built.
     */
    private fun updateBatch(data: BatchList?) {
        this.batch = data
        data?.let {
            canManageContent()
            analyticsParams["batchId"] = it.batchId
            analyticsParams["batchName"] = it.name
            analyticsParams["batchCode"] = it.batchCode
            this.coownerSettings = it.batchCoownerSettings
            // The tabs are requested with the code from the intent rather than the one in the
            // loaded batch.
            viewModel.fetchBatchTabs(batchCode)
        }
    }

    /**
     * Tabs are sorted by order before setupViews reads them, so the pager follows the server
     * order. With an empty tab list, tabsOrderSettings stays null and setupViewPager uses the
     * fixed default tab set.
     */
    private fun applyTabsOrder(it: BatchTabsOrderSettings) {
        try {
            if (it.data.tabs.size > 0) {
                tabsOrderSettings = it
                // Sorting throws if any tab has a null order, because the comparator uses !!.
                // The catch then leaves the tabs in server order, already stored in
                // tabsOrderSettings.
                it.data?.tabs?.sortWith(BatchTabsComparator)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Runs whether sorting succeeded, failed or was skipped, so the pager is always built once
        // a tab-order result arrives.
        setupViews()

        val code = if (batch != null) batch?.batchCode else ""
        // The survey lookup starts only after the views exist, so a survey screen opens on top of
        // a ready pager.
        viewModel.fetchSurveyHash(code)
    }

    /**
     * Sorts tabs in ascending order; for example, orders 3, 1, 2 put the tabs in the sequence 1,
     * 2, 3 after the overview.
     */
    private object BatchTabsComparator : Comparator<BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel> {
        override fun compare(
            batchTabModel1: BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel,
            batchTabModel2: BatchTabsOrderSettings.BatchTabsBaseModel.BatchTabsModel?
        ): Int {
            // The comparator assumes both orders are non-null. A null order throws a
            // NullPointerException, which applyTabsOrder catches.
            return batchTabModel1.order!!.compareTo(batchTabModel2?.order!!)
        }
    }

    private fun validateAndShowSurvey(it: String) {
        val code = it
        // All three checks must pass: a non-blank hash, API level 21 or higher, and acceptance by
        // the view model's isValidBatchCode.
        if (code.trim().isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && viewModel.isValidBatchCode(code)) {
            showSurvey(code)
        }
    }

    private fun applyCoownerPermissions(
        coownerSettingsModels: ArrayList<BatchCoownerSettingsModel>
    ) {
        // Models are applied in list order, so a later model of the same type overrides an earlier
        // one. A null type is skipped, unknown types are ignored, and nothing is written while
        // coownerSettings is null.
        for (model in coownerSettingsModels) {
            when (model.type ?: continue) {
                "STUDENT" -> coownerSettings?.studentManagementPermission = model.value
                "ASSIGNMENT" -> coownerSettings?.homeworkManagementPermission = model.value
                "BATCH" -> coownerSettings?.batchEditPermission = model.value
                "ANNOUNCEMENT" -> coownerSettings?.announcementPermission = model.value
                "VIDEO" -> coownerSettings?.resourceManagementPermission = model.value
                "TEST" -> coownerSettings?.testPermission = model.value
                "ATTENDANCE" -> coownerSettings?.attendancePermission = model.value
            }
        }
    }

    private fun showSurvey(hash: String) {
        var jsonObject = buildSurveyParams()
        // The request URL is built from the hash and the user parameters, and the same value is
        // reused for the feedback fragment below.
        val smResponse = SMNetworkUtils.buildURL(hash, jsonObject)
        // The survey SDK's RetrieveSPageTask fetches the page off the main thread, and
        // onPostExecute then handles the JSON it returns.
        object : RetrieveSPageTask() {
            override fun onPostExecute(data: JSONObject) {
                try {
                    val surveyStatus = data.getJSONObject("survey_status")
                    val html = data.getString("html")
                    val closed = surveyStatus.getBoolean("collector_closed")
                    // A closed collector clears any stored survey fragment and opens nothing.
                    if (closed) {
                        ValmeraApplication.surveyFragment = null
                        return
                    }
                    // The survey activity reads this fragment from ValmeraApplication, so it
                    // must be set before startActivity runs.
                    ValmeraApplication.surveyFragment = SMFeedbackFragment.newInstance(smResponse, html, true)
                    startActivity(
                        Intent(this@BatchDetailsActivity, SMSurveyActivity::class.java)
                            .putExtra("PARAM_SURVEY_MONKEY_HASH", hash)
                            .putExtra("PARAM_SURVEY_MONKEY_SCREEN", "BATCH")
                    )
                } catch (e: JSONException) {
                    // A response missing any of the expected keys is only logged, and no survey is
                    // shown.
                    e.printStackTrace()
                }
            }
        }.execute(smResponse)
    }

    // Custom variables sent along with the survey request
    private fun buildSurveyParams(): JSONObject {
        // Every field is added inside its own try, so one failure leaves out only that key and the
        // rest are still sent.
        var user: UserBaseModel? = null
        try {
            user = viewModel.getLoggedInUser()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonObject = JSONObject()
        try {
            // With no logged-in user, the values are null, and org.json's put removes a key for a
            // null value, so userId and email are absent rather than null.
            jsonObject.put("userId", user?.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            jsonObject.put("email", user?.email)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val organizationDetails: OrganizationDetails? = viewModel.getOrganizationDetails()
            jsonObject.put("orgCode", organizationDetails?.orgCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val organizationDetails: OrganizationDetails? = viewModel.getOrganizationDetails()
            jsonObject.put("orgId", organizationDetails?.orgId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // This value is 1 whenever isSignUpFlow is true and 0 otherwise.
            jsonObject.put("isTutorPremium", if (viewModel.isSignUpFlow()) 1 else 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Type 1 maps to STUDENT and type 2 to PARENT; any other value, including a missing
            // user, maps to TUTOR.
            val userType = when (user?.type) {
                1 -> "STUDENT"
                2 -> "PARENT"
                else -> "TUTOR"
            }
            jsonObject.put("userType", userType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A mobile string shorter than three characters makes substring throw, and the catch then
        // leaves phoneNo out. A 13-character value keeps its last 10 characters.
        try {
            // Drops the three-character country code prefix
            jsonObject.put("phoneNo", user?.mobile?.substring(3))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Request codes identify which child screen returned in onActivityResult, and the result codes
     * are what those screens send back. The request codes used here are distinct from one another.
     */
    companion object {
        private const val RC_ADD_STUDENT = 101
        private const val RC_PREVIEW_NOTICE = 765
        private const val RC_OPEN_BATCH_SETTINGS = 1222
        private const val RC_CREATE_BATCH = 1231
        private const val RC_EDIT_BATCH = 9432
        private const val RC_BATCH_TIMING = 9433
        /**
         * Never passed to startActivityForResult in this class; openBatchEdit only compares its
         * type argument with it to decide OPEN_TIMING.
         */
        private const val RC_UPDATE_TIMING = 1231190
        private const val RESULT_NOTICE_UPDATED = 767
        private const val RESULT_NOTICE_DELETED = 768
        private const val RESULT_OPEN_SETTINGS = 1001
        private const val RESULT_EDIT_BATCH = 12311
        private const val RESULT_EDIT_TIMING = 12321
        private const val RESULT_BATCH_UPDATED = 12322
        private const val RESULT_CREATE_NEW_BATCH = 12326
    }
}
