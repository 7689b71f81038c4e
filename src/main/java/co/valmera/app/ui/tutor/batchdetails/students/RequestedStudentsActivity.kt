/*
 * Shows the pending join requests of a batch or a course inside a StudentsFragment and lets the
 * tutor search them or accept them all. onCreate reads the intent extras, injects dependencies and
 * then builds the search box and the fragment, so the fragment is created with values already
 * read. Search text is debounced with a Timer and posted back through a Handler, which sets the
 * fragment presenter's filter and reloads the list. The accept-all dialog finds the fragment by
 * the same tag it was added under. The fragment reports back through the listener methods to
 * update the request count, the accept-all button and the content permission.
 */
package co.valmera.app.ui.tutor.batchdetails.students

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import co.valmera.app.AppIds
import co.valmera.app.data.model.batch.list.BatchCoownerSettings
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog
import co.valmera.app.ui.common.utils.gone
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R
import java.util.Timer
import java.util.TimerTask

class RequestedStudentsActivity : BaseActivity(), StudentsFragment.OnStudentsInteractionListener {

    private var batchCode: String? = null
    private var batchId = 0
    private var coownerSettings: BatchCoownerSettings? = null
    private lateinit var studentsFragment: StudentsFragment
    private var isBatchPremium = false
    private var shareMessage: String? = null
    private var isOnlineBatch = false
    private var courseId = 0
    private var batchOwnerId: Int = 0
    private var isOnlineCourse: Boolean = false
    /**
     * The CURRENT default is never used for loading, because onCreate sets this to REQUESTED
     * before the fragment is created.
     */
    private var batchStatus = AppHelper.RequestFilter.CURRENT.value

    /**
     * This is a var because a cancelled java.util.Timer cannot schedule again, so each new
     * non-empty query replaces it.
     */
    private var timer = Timer()
    /**
     * Created during activity construction, so it is bound to the main thread; timer tasks post
     * here to touch the fragment off the timer thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requested_student)
        setSupportActionBar(findViewById<Toolbar>(AppIds.ViewIds.toolbar))

        intent.let {
            batchCode = it.getStringExtra("PARAM_BATCH_CODE")
            shareMessage = it.getStringExtra("PARAM_BATCH_SHARE_MESSAGE")
            // A missing extra gives -1, which makes setupSearchAndFragment build the course
            // variant instead of the batch one.
            batchId = it.getIntExtra("PARAM_BATCH_ID", -1)
            batchOwnerId = it.getIntExtra("PARAM_BATCH_OWNER_ID", -1)
            isOnlineBatch = it.getBooleanExtra("PARAM_IS_ONLINE_BATCH", false)
            coownerSettings = it.getParcelableExtra("param_coowner_settings")
            batchStatus = AppHelper.RequestFilter.REQUESTED.value
            courseId = it.getIntExtra("PARAM_COURSE_ID", -1)
            isOnlineCourse = it.getBooleanExtra("PARAM_IS_ONLINE_COURSE", false)
            isBatchPremium = it.getBooleanExtra("PARAM_IS_BATCH_PREMIUM", false)
        }

        // This must run before setupSearchAndFragment, so injected members exist before the
        // fragment and listeners are set up.
        injectDependencies()
        setupSearchAndFragment()

        findViewById<TextView>(AppIds.ViewIds.tv_accept_all).setOnClickListener {
            showAcceptAllDialog()
        }
    }

    /**
     * Not cancelable, so the dialog closes only through one of its buttons; only the positive
     * button does anything.
     */
    private fun showAcceptAllDialog() {
        ConfirmationDialog(
                this,
                1,
                R.drawable.ic_alert_dialog,
                getString(R.string.accept_all_requests),
                getString(R.string.all_students_will_be_added),
                getString(R.string.accept_all),
                object : ConfirmationDialog.ConfirmDialogListener {
                    override fun onNegativeButtonClicked(dialogType: Int) {}
                    // The cast expects the fragment to still be attached under the tag used when
                    // it was added.
                    override fun onPositiveButtonClicked(dialogType: Int) {
                        (supportFragmentManager.findFragmentByTag("STUDENTS_FRAGMENT_TAG") as StudentsFragment).acceptJoinRequest()
                    }
                }, false, "", true
        ).also {
            it.setCancelable(false)
            if (!it.isShowing)
                it.show()
        }
    }

    private fun setupSearchAndFragment() {

        // Tapping anywhere on the search row expands a collapsed SearchView and hides the
        // placeholder label.
        findViewById<LinearLayout>(AppIds.ViewIds.layout_search).setOnClickListener {
            val searchView = findViewById<androidx.appcompat.widget.SearchView>(AppIds.ViewIds.search_view)
            if (searchView.isIconified) {
                findViewById<TextView>(AppIds.ViewIds.tv_search).visibility = View.GONE
                findViewById<androidx.appcompat.widget.SearchView>(AppIds.ViewIds.search_view).isIconified = false
            }
        }
        setupSearchView()

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // For example, PARAM_BATCH_ID 42 gives the batch instance, while an intent without it
        // gives -1 and a course instance built from courseId.
        studentsFragment = if (batchId != -1) {
            StudentsFragment.newInstance(
                    shareMessage, batchCode,
                    batchId, batchOwnerId, isOnlineBatch, batchStatus, coownerSettings, true, false, true
            )
        } else {
            StudentsFragment.newCourseInstance(
                    isOnlineCourse, courseId, batchStatus, coownerSettings, true, false
            )
        }
        // The back stack entry is never popped here, since onBackPressed finishes the whole
        // activity.
        ft.add(R.id.frame_layout, studentsFragment, "STUDENTS_FRAGMENT_TAG").addToBackStack("STUDENTS_FRAGMENT_TAG")
        ft.commit()
    }

    companion object

    private fun injectDependencies() {
        activityComponent.inject(this)
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    private fun setupSearchView() {
        // Paints the SearchView's inner plate white.
        val searchPlate = findViewById<SearchView>(AppIds.ViewIds.search_view).findViewById<View>(R.id.search_plate)
        searchPlate.setBackgroundColor(resources.getColor(R.color.white))
        findViewById<SearchView>(AppIds.ViewIds.search_view).setOnSearchClickListener {
            findViewById<TextView>(AppIds.ViewIds.tv_search).visibility = View.GONE
        }
        // Returning false from onClose leaves the SearchView's own collapse in place after the
        // label is shown again.
        findViewById<SearchView>(AppIds.ViewIds.search_view).setOnCloseListener(
                object : SearchView.OnCloseListener {
                    override fun onClose(): Boolean {
                        findViewById<TextView>(AppIds.ViewIds.tv_search).visibility = View.VISIBLE
                        return false
                    }
                })
        findViewById<SearchView>(AppIds.ViewIds.search_view)
                .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Submitting does nothing extra, because searching is driven by text changes.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        // Clearing the text cancels any pending search and resets the filter at
                        // once, but reloads only while the SearchView has a nonzero width.
                        if (TextUtils.isEmpty(newText)) {
                            timer.cancel()
                            handler.removeCallbacksAndMessages(null)
                            if (findViewById<SearchView>(AppIds.ViewIds.search_view).width > 0) {
                                studentsFragment.presenter?.setBatchCode(null)
                                studentsFragment.loadStudents(true, batchStatus)
                            }
                        } else {
                            // Debounce the query: only the last input within 500 ms triggers a reload
                            timer.cancel()
                            timer = Timer()
                            // For example, typing "a" then "ab" within 300 ms: "a" is cancelled,
                            // and only "ab" reloads, 500 ms after the last key.
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    handler.post(object : Runnable {
                                        override fun run() {
                                            studentsFragment.presenter?.setBatchCode(newText)
                                            studentsFragment.loadStudents(true, batchStatus)
                                        }
                                    })
                                }
                            }, 500)
                        }
                        // Returning true marks every text change as handled.
                        return true
                    }
                })
    }

    /**
     * Closes the screen directly rather than popping the fragment transaction first.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onStudentsEmpty() {
    }

    /**
     * A count of 3 shows the counted label with 3, while 0 or less falls back to the plain join
     * requests label.
     */
    override fun updateStudentCount(count: Int) {

        if (count > 0)
            findViewById<TextView>(AppIds.ViewIds.tv_join_request).text = getString(R.string.join_requests_count, count)
        else
            findViewById<TextView>(AppIds.ViewIds.tv_join_request).text = getString(R.string.join_requests)
    }

    override fun setShareVisible(isVisible: Boolean) {
        findViewById<TextView>(AppIds.ViewIds.tv_accept_all)?.visibility = isVisible.gone
    }

    /**
     * Only batches flagged premium in the intent may manage content; a missing flag means false.
     */
    override fun canManageContent(): Boolean = isBatchPremium

    /**
     * The toolbar home button closes the screen, and other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                this@RequestedStudentsActivity.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
