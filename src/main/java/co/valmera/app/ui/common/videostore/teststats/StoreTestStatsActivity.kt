/*
 * Shows a student's report for one test. On creation it checks the required intent extras, injects
 * and attaches the presenter, sets up the toolbar and asks the presenter to load stats by course,
 * batch test and content id. The presenter is expected to answer through showTestStats, which
 * fills the first-attempt and latest-attempt panels, the reattempt row and a rank-change figure.
 * The test name and the attempts-left count are read from the intent, not from the loaded stats.
 * The presenter is detached in onDestroy.
 */
package co.valmera.app.ui.common.videostore.teststats

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import co.valmera.app.data.model.tests.student.StudentTestStats
import co.valmera.app.data.model.tests.student.StudentTestStatsv2
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity
import co.valmera.app.ui.tutor.testdetails.TestSectionsAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.StringUtils
import co.valmera.aryains.R
import kotlinx.android.synthetic.main.activity_store_test_stats.*
import java.util.Locale
import javax.inject.Inject

class StoreTestStatsActivity : BaseActivity(), StoreTestStatsView,TestSectionsAdapter.SectionClickListener {

    /**
     * Filled by activityComponent in attachPresenter. Touching it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: StoreTestStatsPresenter<StoreTestStatsView>

    /**
     * Returns null because this screen is driven by the presenter rather than a view model.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_test_stats)
        // All four extras must be present or the screen closes at once. The test name is not
        // checked, so getStringExtra can return null for the title and header.
        if (!intent.hasExtra(PARAM_COURSE_ID) || !intent.hasExtra(PARAM_BATCH_TEST_ID)
                || !intent.hasExtra(PARAM_CONTENT_ID) || !intent.hasExtra(PARAM_NO_OF_ATTEMPTS)
        ) {
            showToast("Error loading, try again!!")
            finish()
            return
        }
        AppHelper.pushAnalyticsEvent(this, "View report click OB")
        // Must run before loadTestStats because the presenter is lateinit until injection.
        attachPresenter()
        initToolbar()
        val courseId = intent.getIntExtra(PARAM_COURSE_ID, -1)
        presenter.loadTestStats(courseId, intent.getStringExtra(PARAM_BATCH_TEST_ID),
                intent.getIntExtra(PARAM_CONTENT_ID, -1))
    }

    private fun attachPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        // The non-null assertion holds because setSupportActionBar was just called with the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(intent.getStringExtra(PARAM_TEST_NAME))
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back button.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initToolbar() {
        setupToolbar()
    }

    /**
     * Each attempt panel is shown only when its attempt is non-null; otherwise it is set to GONE.
     */
    override fun showTestStats(studentTestStats: StudentTestStatsv2) {
        tv_oc_test_name.text = intent.getStringExtra(PARAM_TEST_NAME)
        if (StringUtils.isTextNotEmpty(studentTestStats.resultLabel)) {
            tv_label_result.visibility = View.VISIBLE
            tv_label_result.text = studentTestStats.resultLabel
        } else {
            tv_label_result.visibility = View.GONE
        }
        // Worked cases: -1 (also the default) shows the reattempt button with no count; 0 hides
        // the button and the count row; 3 shows "You have 3 more attempts left." and the button.
        val noOfAttemptsLeft = intent.getIntExtra(PARAM_NO_OF_ATTEMPTS, -1)
        if (noOfAttemptsLeft == -1) {
            llAttemptsLeft.visibility = View.GONE
            bt_oc_attempt.visibility = View.VISIBLE
            bt_oc_attempt.setText(R.string.label_reattempt_test)
        } else if (noOfAttemptsLeft == 0) {
            bt_oc_attempt.visibility = View.GONE
            llAttemptsLeft.visibility = View.GONE
        } else {
            llAttemptsLeft.visibility = View.VISIBLE
            tvReattemptsLeft.visibility = View.VISIBLE
            val string = String.format(Locale.getDefault(), "You have %d more attempts left.", noOfAttemptsLeft)
            tvReattemptsLeft.text = string
            bt_oc_attempt.visibility = View.VISIBLE
            bt_oc_attempt.setText(R.string.label_reattempt_test)
        }
        if (studentTestStats.firstAttempt != null) {
            showFirstAttempt(studentTestStats.firstAttempt)
            ll_oc_firstAttempt.visibility = View.VISIBLE
        } else {
            ll_oc_firstAttempt.visibility = View.GONE
        }

        if (studentTestStats.lastAttempt != null) {
            showLatestAttempt(studentTestStats.lastAttempt)
            ll_oc_latestAttempt.visibility = View.VISIBLE
        } else {
            ll_oc_latestAttempt.visibility = View.GONE
        }
        // Whenever both attempts exist, the latest rank is labelled "Projected Rank". The
        // difference is shown only when neither rank is 0, since 0 is treated as no rank.
        try {
            if (studentTestStats.firstAttempt != null && studentTestStats.lastAttempt != null) {
                last_attempt_tv_rank_label_latest.text = "Projected Rank"
                if (studentTestStats.firstAttempt?.rank != 0 && studentTestStats.lastAttempt?.rank != 0) {
                    tv_obtained_rank_projected.visibility = View.VISIBLE
                    // A positive difference means the rank improved since the first attempt
                    val rank = studentTestStats.firstAttempt!!.rank - studentTestStats.lastAttempt!!.rank
                    // Example: first rank 12 and latest 5 give 7 with an up arrow. First 5 and
                    // latest 12 give -7, shown as 7 with a down arrow. Equal ranks leave the view
                    // visible with its text and drawable unchanged.
                    if (rank > 0) {
                        tv_obtained_rank_projected.text = rank.toString()
                        tv_obtained_rank_projected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
                    } else if (rank != 0) {
                        tv_obtained_rank_projected.text = (rank * -1).toString()
                        tv_obtained_rank_projected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure above hides the rank change and only logs the stack trace.
            tv_obtained_rank_projected.visibility = View.GONE
            ex.printStackTrace()
        }
    }

    /**
     * Null scoredMarks means the student was absent: it shows "Absent", hides max marks and sets
     * the grade to "-". Otherwise marks use two decimals in the US locale, so 45.5 out of 100
     * shows "45.50" and " /100.00".
     */
    fun showFirstAttempt(studentTestStats: StudentTestStats?) {
        if (studentTestStats == null) return
        ll_oc_firstAttempt.visibility = View.VISIBLE
        if (studentTestStats.scoredMarks == null) {
            tv_scored_marks.text = "Absent"
            tv_max_marks.visibility = View.GONE
            tv_obtained_grade.text = "-"
        } else {
            tv_scored_marks.text = String.format(Locale.US, "%.2f", studentTestStats.scoredMarks)
            tv_max_marks.text = String.format(Locale.US, " /%.2f", studentTestStats.maxMarks)
            if (studentTestStats.studentObtainedGrade != null) {
                tv_obtained_grade.text = studentTestStats.studentObtainedGrade!!.toUpperCase()
            }
        }
        // Only the first-attempt panel shows average marks.
        if (studentTestStats.avgMarks != null) {
            tv_average_marks.text = String.format(Locale.US, "%.2f", studentTestStats.avgMarks)
            tv_average_max_marks.text = String.format(Locale.US, " /%.2f", studentTestStats.maxMarks)
        } else {
            tv_average_marks.text = "-"
            tv_average_max_marks.visibility = View.GONE
        }
        // A null time leaves whatever text the layout already holds.
        if (studentTestStats.studentTimeTaken != null) {
            tv_time_taken.text = studentTestStats.studentTimeTaken
        }
        if (studentTestStats.avgTimeTaken != null) {
            tv_avg_time_taken.text = studentTestStats.avgTimeTaken
        }
        // TextUtils.isEmpty treats null and "" alike. The click listener is attached either way,
        // but a GONE button cannot be tapped.
        if (TextUtils.isEmpty(studentTestStats.solutionUrl)) {
            btn_view_sol.visibility = View.GONE
        } else {
            btn_view_sol.visibility = View.VISIBLE
        }
        btn_view_sol.setOnClickListener {
            val intent = Intent(this, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", studentTestStats.solutionUrl)
            startActivity(intent)
        }
        // Only the first-attempt panel lists sections. The adapter gets this activity as its
        // SectionClickListener, and its onSectionsChanged does nothing here.
        if (studentTestStats.sectionsList != null && studentTestStats.sectionsList!!.size > 0) {
            cv_sections.visibility = View.VISIBLE
            val sectionAdapter = TestSectionsAdapter(this, studentTestStats.sectionsList!!,false,true,this@StoreTestStatsActivity)
            rv_sections.adapter = sectionAdapter
        } else {
            cv_sections.visibility = View.GONE
        }
        // A rank of 0 hides the rank row and puts "-" in its text.
        if (studentTestStats.rank != 0) {
            ll_your_rank_first.visibility = View.VISIBLE
            tv_obtained_rank.text = studentTestStats.rank.toString()
        } else {
            ll_your_rank_first.visibility = View.GONE
            tv_obtained_rank.text = "-"
        }
    }

    /**
     * Does the same job as showFirstAttempt for the latest-attempt views, but without average
     * marks, average time or sections.
     */
    fun showLatestAttempt(studentTestStats: StudentTestStats?) {
        if (studentTestStats == null) return
        ll_oc_latestAttempt.visibility = View.VISIBLE
        if (studentTestStats.scoredMarks == null) {
            tv_scored_marks_latest.text = "Absent"
            tv_max_marks_latest.visibility = View.GONE
            tv_obtained_grade_latest.text = "-"
        } else {
            tv_scored_marks_latest.text = String.format(Locale.US, "%.2f", studentTestStats.scoredMarks)
            tv_max_marks_latest.text = String.format(Locale.US, " /%.2f", studentTestStats.maxMarks)
            if (studentTestStats.studentObtainedGrade != null) {
                tv_obtained_grade_latest.text = studentTestStats.studentObtainedGrade!!.toUpperCase()
            }
        }
        if (studentTestStats.studentTimeTaken != null) {
            tv_time_taken_latest.text = studentTestStats.studentTimeTaken
        }
        if (TextUtils.isEmpty(studentTestStats.solutionUrl)) {
            btn_view_sol_latest.visibility = View.GONE
        } else {
            btn_view_sol_latest.visibility = View.VISIBLE
        }
        btn_view_sol_latest.setOnClickListener {
            val intent = Intent(this, CMSWebviewActivity::class.java)
                    .putExtra("PARAM_CMS_URL", studentTestStats.solutionUrl)
            startActivity(intent)
        }
        if (studentTestStats.rank != 0) {
            ll_last_attempt_tv_rank_label_latest.visibility = View.VISIBLE
            tv_obtained_rank_latest.text = studentTestStats.rank.toString()
        } else {
            ll_last_attempt_tv_rank_label_latest.visibility = View.GONE
            tv_obtained_rank_latest.text = "-"
        }
    }

    override fun onDestroy() {
        // Detaches the presenter from this view before the activity is torn down.
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Section changes need no handling on this screen.
     */
    override fun onSectionsChanged() {
    }

    companion object {

        /**
         * Intent extra keys. Callers must supply all of them except PARAM_TEST_NAME, or the screen
         * shows a toast and finishes.
         */
        const val PARAM_TEST_NAME = "PARAM_TEST_NAME"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_BATCH_TEST_ID = "PARAM_BATCH_TEST_ID"
        const val PARAM_CONTENT_ID = "PARAM_CONTENT_ID"
        const val PARAM_NO_OF_ATTEMPTS = "PARAM_NO_OF_ATTEMPTS"
    }
}
