/*
 * Lets the user pick notification recipients in three sections (app downloads, batches and
 * courses) and returns the picks to the calling screen. onCreate injects and attaches the
 * presenter and asks it to load recipients. showRecipients then restores earlier picks from the
 * launch intent and builds a RecipientsAdapter for each non-empty section. Batch and course picks
 * live in selected and unselected maps keyed by RecipientModel.value, and three things rewrite
 * them: the row listeners, the detail screen's result and the clear action. The done button packs
 * every map, the two all-selected flags and the single app-download pick into the result intent,
 * then finishes.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.valmera.app.data.analytics.AnalyticsTracker2
import co.valmera.app.data.model.notifications.NotificationRecipientsModel
import co.valmera.app.data.model.notifications.RecipientModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsActivity
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_notification_recipients.*
import javax.inject.Inject

class NotificationRecipientsActivity : BaseActivity(), NotificationRecipientsView {
    @Inject
    lateinit var presenter: NotificationRecipientsPresenter<NotificationRecipientsView>
    /**
     * Batch picks keyed by RecipientModel.value. Each row toggle removes the recipient from one of
     * the batch maps and puts it in the other, and the detail screen's result replaces both maps
     * at once.
     */
    var selectedBatches: HashMap<Int, RecipientModel> = HashMap()
    var selectedCourses: HashMap<Int, RecipientModel> = HashMap()
    var unselectedBatches: HashMap<Int, RecipientModel> = HashMap()
    var unselectedCourses: HashMap<Int, RecipientModel> = HashMap()
    /**
     * The single app-download pick. A blank RecipientModel means none is picked, and
     * setupAppDownloads detects that through an empty name.
     */
    var appDownloadsRecipient = RecipientModel()
    /**
     * These flags come from the detail screen's PARAM_ALL_SELECTED extra and stay 0 until it sends
     * one. They are only passed on in the result and never used to mark rows here.
     */
    private var allBatchesSelected = 0
    private var allCoursesSelected = 0
    /**
     * These adapters are assigned only by a full build in setupBatches or setupCourses with a
     * non-empty list, so result patching must check isInitialized before touching them.
     */
    lateinit var batchesAdapter: RecipientsAdapter
    lateinit var coursesAdapter: RecipientsAdapter
    /**
     * resetSelections sets this and nothing clears it, so every later showRecipients on this
     * instance skips the launch-intent extras and starts from the emptied maps.
     */
    private var isReset = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_recipients)
        // Injection and attachView must come before initData, because initData calls the presenter
        // straight away.
        initPresenter()
        initData()
    }

    fun initPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    fun initData() {
        presenter.loadRecipients()
        setupToolbar()
        // The done button is the only path in this class that sets a result; back and home finish
        // without one.
        b_done.setOnClickListener {
            setResultAndFinish()
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.title = "Select Recipients"
        setSupportActionBar(toolbar)
        // The !! holds because setSupportActionBar was just given the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun showRecipients(notificationRecipientsModel: NotificationRecipientsModel) {
        // Launch extras seed the maps only before a clear. Each !! assumes that an extra which is
        // present holds a list.
        if (intent.hasExtra("PARAM_SELECTED_BATCHES_ARRAY") && !isReset) {
            val batchesArray =
                intent.getParcelableArrayListExtra<RecipientModel>("PARAM_SELECTED_BATCHES_ARRAY")
            selectedBatches = (batchesArray!!).toRecipientMap()
        }

        if (intent.hasExtra("PARAM_APP_DOWNLOADS_OBJECT") && !isReset) {
            // The cast throws if this extra holds a Parcelable of any other type.
            appDownloadsRecipient =
                intent.getParcelableExtra<Parcelable>("PARAM_APP_DOWNLOADS_OBJECT") as RecipientModel
        }

        if (intent.hasExtra("PARAM_SELECTED_COURSES_ARRAY") && !isReset) {
            val coursesArray =
                intent.getParcelableArrayListExtra<RecipientModel>("PARAM_SELECTED_COURSES_ARRAY")
            selectedCourses = coursesArray!!.toRecipientMap()
        }

        if (intent.hasExtra("PARAM_UNSELECTED_BATCHES_ARRAY") && !isReset) {
            val unselectedBatchesArray =
                intent.getParcelableArrayListExtra<RecipientModel>("PARAM_UNSELECTED_BATCHES_ARRAY")
            unselectedBatches = unselectedBatchesArray!!.toRecipientMap()
        }

        if (intent.hasExtra("PARAM_UNSELECTED_COURSES_ARRAY") && !isReset) {
            val unselectedCoursesArray =
                intent.getParcelableArrayListExtra<RecipientModel>("PARAM_UNSELECTED_COURSES_ARRAY")
            unselectedCourses = unselectedCoursesArray!!.toRecipientMap()
        }

        // Each section receives null when the data, the responseData or its own list is missing,
        // and a null list hides that section.
        val appDownloadsRecipients = notificationRecipientsModel.data?.responseData?.appDownloads
        setupAppDownloads(appDownloadsRecipients)

        val batchRecipients = notificationRecipientsModel.data?.responseData?.batchData
        // Passing isResult false with no updates list forces a full build of the batch section.
        setupBatches(false, batchRecipients, null)

        val courseRecipients = notificationRecipientsModel.data?.responseData?.courseData
        setupCourses(false, courseRecipients, null)
    }

    private fun setupAppDownloads(appDownloadsRecipients: ArrayList<RecipientModel>?) {
        if (appDownloadsRecipients == null) {
            tv_app_downloads_label.visibility = View.GONE
            rv_app_downloads.visibility = View.GONE
            return
        }

        // An empty but non-null list leaves the label and list visibility as they were.
        if (appDownloadsRecipients.size > 0) {
            rv_app_downloads.visibility = View.VISIBLE
            // A blank stored pick has an empty name, so no row is marked. Otherwise every row
            // whose value equals the stored pick's value is marked selected before the adapter
            // sees the list.
            if (!TextUtils.isEmpty(appDownloadsRecipient.name)) {
                for ((index, downloadRecipient) in appDownloadsRecipients.withIndex()) {
                    if (downloadRecipient.value == appDownloadsRecipient.value)
                        appDownloadsRecipients[index].isSelected = true
                }
            }

            val appDownloadsAdapter = RecipientsAdapter(
                this, appDownloadsRecipients,
                object : RecipientsAdapter.RecipientSelectionListener {
                    // Analytics errors are swallowed, so a tracking failure never stops the
                    // selection bookkeeping below.
                    override fun onRecipientSelected(recipient: RecipientModel, isSelected: Boolean) {
                        try {
                            val params = HashMap<String, Any>()
                            params["recipientName"] = recipient.name.toString()
                            params["value"] = isSelected
                            AnalyticsTracker2.trackSelection(this@NotificationRecipientsActivity, params)
                        } catch (e: Exception) {
                        }

                        // Only the last selected recipient is kept. Deselecting the kept
                        // recipient clears the pick.
                        if (recipient.isSelected) {
                            appDownloadsRecipient = recipient
                        } else if (appDownloadsRecipient.value == recipient.value) {
                            appDownloadsRecipient = RecipientModel()
                        }
                    }
                }
            )

            rv_app_downloads.layoutManager = LinearLayoutManager(this)
            rv_app_downloads.adapter = appDownloadsAdapter

            tv_app_downloads_label.visibility = View.VISIBLE
            rv_app_downloads.visibility = View.VISIBLE
        }


    }

    private fun setupBatches(isResult: Boolean, batchRecipients: ArrayList<RecipientModel>?, updatesList: ArrayList<RecipientModel>?) {
        // When the detail screen sends back picks, the existing adapter is patched in place
        // instead of rebuilt, when batchesAdapter has been initialised. An empty returned list
        // only refreshes the counts and keeps the section visible.
        if(isResult && updatesList != null)
        {
            if (updatesList.size > 0 && ::batchesAdapter.isInitialized)
                batchesAdapter.updateItems(updatesList)
            updateSelectedCounts()
            return
        }

        if (batchRecipients == null) {
            ll_batchs_header.visibility = View.GONE
            rv_batches.visibility = View.GONE
            return
        }

        if (batchRecipients.size > 0) {
            // Marks each loaded row whose value matches a stored pick, scanning the whole list
            // once per pick. For example, 3 picks and 20 rows make 60 comparisons.
            if (selectedBatches.size > 0) {
                for ((key,  value) in selectedBatches.entries) {
                    val tempBatch  = value
                    for ((index, batchRecipientsModal) in batchRecipients.withIndex()) {
                        if (tempBatch.value == batchRecipientsModal.value)
                            batchRecipients[index].isSelected = true
                    }
                }
            }

            batchesAdapter = RecipientsAdapter(
                this, batchRecipients,
                object : RecipientsAdapter.RecipientSelectionListener {
                    // This branches on recipient.isSelected, not on the isSelected argument, which
                    // only goes to analytics.
                    override fun onRecipientSelected(recipient: RecipientModel, isSelected: Boolean) {
                        try {
                            val params = HashMap<String, Any>()
                            params["recipientName"] = recipient.name.toString()
                            params["value"] = isSelected
                            AnalyticsTracker2.trackSelection(this@NotificationRecipientsActivity, params)
                        } catch (e: Exception) {
                        }
                        // Selecting moves the recipient from unselectedBatches to selectedBatches
                        // by value, and deselecting does the reverse. Both branches refresh the
                        // header counts.
                        if (recipient.isSelected) {
                            unselectedBatches.remove(recipient.value)
                            selectedBatches[recipient.value + 0] = recipient
                            updateSelectedCounts()
                        } else {
                            selectedBatches.remove(recipient.value)
                            unselectedBatches[recipient.value] = recipient
                            updateSelectedCounts()
                        }
                    }
                }
            )

            rv_batches.layoutManager = LinearLayoutManager(this)
            rv_batches.adapter = batchesAdapter


            ll_batchs_header.visibility = View.VISIBLE
            rv_batches.visibility = View.VISIBLE

        }

        // The view-all listener is attached whenever the list is non-null, even when it is empty.
        // Only a null list returns early and skips it.
        tv_batch_view_all.setOnClickListener {
            try {
                val params = HashMap<String, Any>()
                params["value"] = "BATCH"
                AnalyticsTracker2.trackViewAll(this, params)
            } catch (e: Exception) {
            }
            launchDetailsScreen("batch")
        }
        // The counts are refreshed after a full build, so restored picks show in the header at
        // once.
        updateSelectedCounts()
    }

    private fun setupCourses(isResult: Boolean, courseRecipients: ArrayList<RecipientModel>?, updatesList: ArrayList<RecipientModel>?) {
        // This mirrors setupBatches for courses. coursesAdapter is patched only once an earlier
        // full build has initialised it.
        if(isResult && updatesList != null)
        {
            if (updatesList.size > 0 && ::coursesAdapter.isInitialized)
                coursesAdapter.updateItems(updatesList)
            updateSelectedCounts()
            return
        }

        if (courseRecipients == null) {
            ll_course_header.visibility = View.GONE
            rv_courses.visibility = View.GONE
            return
        }

        if (courseRecipients.size > 0) {
            // The course list is made visible both here and after the adapter is attached.
            rv_courses.visibility = View.VISIBLE
            // Uses the same value matching as the batch section: each stored course pick marks
            // every loaded row with the same value.
            if (selectedCourses.size > 0) {
                for ((key, value) in selectedCourses.entries) {
                    val tempCourse = value
                    for ((index, coursesRecipientsModal) in courseRecipients.withIndex()) {
                        if (tempCourse.value == coursesRecipientsModal.value)
                            courseRecipients[index].isSelected = true
                    }
                }
            }

            coursesAdapter = RecipientsAdapter(
                this, courseRecipients,
                object : RecipientsAdapter.RecipientSelectionListener {
                    // Mirrors the batch listener. The course maps swap the recipient by value, and
                    // the header counts are refreshed.
                    override fun onRecipientSelected(recipient: RecipientModel, isSelected: Boolean) {
                        try {
                            val params = HashMap<String, Any>()
                            params["recipientName"] = recipient.name.toString()
                            params["value"] = isSelected
                            AnalyticsTracker2.trackSelection(this@NotificationRecipientsActivity, params)
                        } catch (e: Exception) {
                        }
                        if (recipient.isSelected) {
                            unselectedCourses.remove(recipient.value)
                            selectedCourses[recipient.value + 0] = recipient

                            updateSelectedCounts()
                        } else {
                            selectedCourses.remove(recipient.value)
                            unselectedCourses[recipient.value] = recipient

                            updateSelectedCounts()
                        }
                    }
                }
            )

            rv_courses.layoutManager = LinearLayoutManager(this)
            rv_courses.adapter = coursesAdapter

            ll_course_header.visibility = View.VISIBLE
            rv_courses.visibility = View.VISIBLE
        }

        // Opens the detail screen with the current course picks.
        tv_course_view_all.setOnClickListener {
            try {
                val params = HashMap<String, Any>()
                params["value"] = "COURSE"
                AnalyticsTracker2.trackViewAll(this, params)
            } catch (e: Exception) {
            }
            launchDetailsScreen("course")
        }
        updateSelectedCounts()
    }

    /**
     * No view model is used; data arrives through the presenter and showRecipients.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * These extra keys match the ones showRecipients reads, so a caller can pass this result back
     * as the next launch intent to restore the picks. The two all-selected flags are not read back
     * on launch.
     */
    private fun setResultAndFinish() {
        val intent = Intent()
        intent.putExtra("PARAM_ALL_BATCHES_SELECTED", allBatchesSelected)
        intent.putExtra("PARAM_ALL_COURSES_SELECTED", allCoursesSelected)
        intent.putParcelableArrayListExtra(
            "PARAM_SELECTED_BATCHES_ARRAY",
            selectedBatches.toRecipientList()
        )
        intent.putParcelableArrayListExtra(
            "PARAM_SELECTED_COURSES_ARRAY",
            selectedCourses.toRecipientList()
        )

        intent.putParcelableArrayListExtra(
            "PARAM_UNSELECTED_BATCHES_ARRAY",
            unselectedBatches.toRecipientList()
        )
        intent.putParcelableArrayListExtra(
            "PARAM_UNSELECTED_COURSES_ARRAY",
            unselectedCourses.toRecipientList()
        )
        // Carries a blank RecipientModel when no app download is picked.
        intent.putExtra("PARAM_APP_DOWNLOADS_OBJECT", appDownloadsRecipient)

        setResult(RESULT_OK, intent)
        finish()
    }

    private fun launchDetailsScreen(recipientKey: String) {
        val detailsIntent = Intent(this, RecipientDetailsActivity::class.java)
        // Only the selected map of the chosen type is sent. An unknown key returns before any
        // launch.
        when (recipientKey) {
            "batch" -> {
                detailsIntent.putExtra("PARAM_SELECTED_ARRAY", selectedBatches.toRecipientList())
            }
            "course" -> {
                detailsIntent.putExtra("PARAM_SELECTED_ARRAY", selectedCourses.toRecipientList())
            }
            else -> return
        }
        detailsIntent.putExtra("PARAM_RECIPIENT_TYPE", recipientKey)
        // 143 is the request code that onActivityResult matches.
        startActivityForResult(detailsIntent, 143)
    }

    /**
     * Duplicate values collapse to the last recipient in the collection. For values 5, 7 and 5,
     * the map holds two entries, and key 5 holds the second one.
     */
    private fun Collection<RecipientModel>.toRecipientMap(): HashMap<Int, RecipientModel> {
        val map: HashMap<Int, RecipientModel> = HashMap()
        for (recipientModel in this) {
            map[recipientModel.value] = recipientModel
        }

        return map
    }

    /**
     * The list follows HashMap iteration order, not the order in which picks were made.
     */
    private fun HashMap<Int, RecipientModel>.toRecipientList(): ArrayList<RecipientModel> {
        val list: ArrayList<RecipientModel> = ArrayList()
        for ((key, value) in this) {
            list.add(value)
        }

        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so any non-null data is applied. When the detail screen
        // finishes without setting a result, Android delivers null here and nothing changes.
        if (data == null) {
            return
        }

        when (requestCode) {
            143 -> {
                // Without a recipient type, the returned data is ignored.
                if (data.hasExtra("PARAM_RECIPIENT_TYPE")) {
                    val recipientType = data.getStringExtra("PARAM_RECIPIENT_TYPE")
                    when (recipientType) {
                        "batch" -> {
                            if (data.hasExtra("PARAM_SELECTED_ARRAY")) {
                                val selectedArray: ArrayList<RecipientModel>? =
                                    data.getParcelableArrayListExtra("PARAM_SELECTED_ARRAY")
                                // The returned list replaces the batch picks outright instead of
                                // merging. The map is replaced before applyDetailResult, so the
                                // counts it refreshes already show the returned size.
                                selectedBatches = selectedArray!!.toRecipientMap()
                                applyDetailResult("batch", data.getParcelableArrayListExtra("PARAM_SELECTED_ARRAY")!!)
                            }

                            if (data.hasExtra("PARAM_UNSELECTED_ARRAY")) {
                                val unselectedArray: ArrayList<RecipientModel>? =
                                    data.getParcelableArrayListExtra(
                                        "PARAM_UNSELECTED_ARRAY"
                                    )
                                // The returned unselected list also replaces the earlier map
                                // outright.
                                unselectedBatches = unselectedArray!!.toRecipientMap()
                            }

                            if (data.hasExtra("PARAM_ALL_SELECTED")) {
                                // Defaults to 0 if the extra holds no int.
                                allBatchesSelected = data.getIntExtra("PARAM_ALL_SELECTED", 0)
                            }
                        }
                        "course" -> {
                            if (data.hasExtra("PARAM_SELECTED_ARRAY")) {
                                val selectedArray: ArrayList<RecipientModel>? =
                                    data.getParcelableArrayListExtra(
                                        "PARAM_SELECTED_ARRAY"
                                    )
                                // The course picks are replaced before the adapter patch, matching
                                // the batch order, so the course count is current.
                                selectedCourses = selectedArray!!.toRecipientMap()
                                applyDetailResult("course", data.getParcelableArrayListExtra("PARAM_SELECTED_ARRAY")!!)
                            }

                            if (data.hasExtra("PARAM_UNSELECTED_ARRAY")) {
                                val unselectedArray: ArrayList<RecipientModel>? =
                                    data.getParcelableArrayListExtra(
                                        "PARAM_UNSELECTED_ARRAY"
                                    )
                                // The returned unselected courses replace the earlier map
                                // outright.
                                unselectedCourses = unselectedArray!!.toRecipientMap()
                            }

                            if (data.hasExtra("PARAM_ALL_SELECTED")) {
                                allCoursesSelected = data.getIntExtra("PARAM_ALL_SELECTED", 0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes only the updates list, which makes the setup method patch its existing adapter
     * instead of rebuilding. Any other type is ignored.
     */
    private fun applyDetailResult(type: String, updatedList: ArrayList<RecipientModel>) {
        when (type) {
            "batch" -> {
                setupBatches(true,null,updatedList)
            }
            "course" -> {
                setupCourses(true,null, updatedList)
            }
        }
    }

    private fun updateSelectedCounts() {
        // App-download picks are not counted. For example, 2 batches and no courses give "( 2
        // Selected )" and "( 0 Selected )".
        tv_batch_recipient_count.text = "( ${selectedBatches.size} Selected )"
        tv_course_recipient_count.text = "( ${selectedCourses.size} Selected )"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val mInflater = menuInflater
        mInflater.inflate(R.menu.menu_single_option, menu)

        val item = menu.findItem(R.id.option_1)
        // The shared single-option menu is retitled so its one item serves as the clear action.
        item.title = "CLEAR"

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Home is consumed here by going back, which finishes without setting a result.
                onBackPressed()
                return true
            }
            R.id.option_1 -> {
                // Clear does not return; after resetting, it falls through to the superclass call.
                resetSelections()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun resetSelections() {
        try {
            val params = HashMap<String, Any>()
            // The clear event is tracked with an empty parameter map, and failures are swallowed.
            AnalyticsTracker2.trackClear(this, params)
        } catch (e: Exception) {
        }
        selectedBatches = HashMap()
        selectedCourses = HashMap()
        unselectedBatches = HashMap()
        unselectedCourses = HashMap()
        appDownloadsRecipient = RecipientModel()
        allBatchesSelected = 0
        allCoursesSelected = 0
        // isReset must be set before the reload, so showRecipients ignores the launch extras and
        // reapplies marks only from the now empty maps.
        isReset = true
        // A fresh load rebuilds every section through showRecipients, replacing both adapters.
        presenter.loadRecipients()
    }

    companion object
}
