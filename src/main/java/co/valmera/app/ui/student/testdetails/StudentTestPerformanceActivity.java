/*
 * Shows a student's result for one test. onCreate reads the test from the intent, fills the header
 * and hides the re-attempt controls. It then paints an empty result and asks the presenter for the
 * student's marks by batch test id and batch code. setStudentTestStats chooses between the done
 * and ongoing sets of cards, using the same PARAM_IS_ATTEMPTED flag that onCreate used to pick the
 * visible container. For each attempt it has showAttempt fill the card, label and sections list,
 * and marks formats the scores for those labels and for the points row. The presenter is attached
 * in onCreate after the test check and detached in onDestroy.
 */
package co.valmera.app.ui.student.testdetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.tests.stats.BatchStats;
import co.valmera.app.data.model.tests.student.StudentTestStats;
import co.valmera.app.data.model.tests.student.StudentTestStatsv2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.testdetails.TestSectionsAdapter;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksPresenter;
import co.valmera.aryains.R;

import java.util.Locale;

/**
 * A student's own view of a test of a batch (param_test): its name, teacher, time and date, and
 * whether it is done or still ongoing (PARAM_IS_ATTEMPTED), and the student's result loaded for it:
 * the first attempt and, after a re-attempt, the last one, with marks, grade, sections and rank.
 * Closing it answers RESULT_OK so the tests list reloads.
 */
public class StudentTestPerformanceActivity extends BaseActivity implements EditMarksMvpView {

    /**
     * Intent extra key. When it is true, the ongoing layout is shown instead of the done one; a
     * missing extra counts as false.
     */
    public static final String PARAM_IS_ATTEMPTED = "PARAM_IS_ATTEMPTED";

    DataManager dataManager;
    EditTestMarksPresenter<EditMarksMvpView> presenter;

    @BindView(R.id.tv_test_name)
    TextView tv_test_name;
    @BindView(R.id.tv_assignee_name)
    TextView tv_assignee_name;
    @BindView(R.id.tv_test_time)
    TextView tv_test_time;
    @BindView(R.id.tv_test_date)
    TextView tv_test_date;
    @BindView(R.id.ll_online_label)
    LinearLayout ll_online_label;
    @BindView(R.id.ll_offline_label)
    LinearLayout ll_offline_label;
    @BindView(R.id.ll_practice_label)
    LinearLayout ll_practice_label;
    /**
     * The done and ongoing containers exclude each other, and onCreate shows exactly one of them
     * from PARAM_IS_ATTEMPTED.
     */
    @BindView(R.id.ll_done_test)
    LinearLayout ll_done_test;
    @BindView(R.id.ll_ongoing_test)
    LinearLayout ll_ongoing_test;
    /**
     * Each attempt has a card in both containers. setStudentTestStats fills the pair that matches
     * the flag, and the other pair sits inside the hidden container.
     */
    @BindView(R.id.cv_first_attempt_done)
    View cv_first_attempt_done;
    @BindView(R.id.cv_last_attempt_done)
    View cv_last_attempt_done;
    @BindView(R.id.cv_first_attempt_ongoing)
    View cv_first_attempt_ongoing;
    @BindView(R.id.cv_last_attempt_ongoing)
    View cv_last_attempt_ongoing;
    @BindView(R.id.tv_label_first_done)
    TextView tv_label_first_done;
    @BindView(R.id.tv_label_last_done)
    TextView tv_label_last_done;
    @BindView(R.id.tv_label_first_ongoing)
    TextView tv_label_first_ongoing;
    @BindView(R.id.tv_label_last_ongoing)
    TextView tv_label_last_ongoing;
    @BindView(R.id.tv_label_result)
    TextView tv_label_result;
    /**
     * A sections card and list exist per attempt and per layout. showAttempt shows both only when
     * the attempt has sections enabled and a list.
     */
    @BindView(R.id.cv_sections_done_first_attempt)
    View cv_sections_done_first_attempt;
    @BindView(R.id.rv_sections_done_first_attempt)
    RecyclerView rv_sections_done_first_attempt;
    @BindView(R.id.cv_sections_done_last_attempt)
    View cv_sections_done_last_attempt;
    @BindView(R.id.rv_sections_done_last_attempt)
    RecyclerView rv_sections_done_last_attempt;
    @BindView(R.id.cv_sections_ongoing_first_attempt)
    View cv_sections_ongoing_first_attempt;
    @BindView(R.id.rv_sections_ongoing_first_attempt)
    RecyclerView rv_sections_ongoing_first_attempt;
    @BindView(R.id.cv_sections_ongoing_last_attempt)
    View cv_sections_ongoing_last_attempt;
    @BindView(R.id.rv_sections_ongoing_last_attempt)
    RecyclerView rv_sections_ongoing_last_attempt;
    /**
     * Bound to the btnAttemptTest id. onCreate hides it together with llAttemptsLeft.
     */
    @BindView(R.id.btnAttemptTest)
    Button btnReattemptTest;
    @BindView(R.id.llAttemptsLeft)
    LinearLayout llAttemptsLeft;
    @BindView(R.id.tvReattemptsLeft)
    TextView tvReattemptsLeft;
    /**
     * The rank and points rows take their values from the latest attempt in setStudentTestStats.
     */
    @BindView(R.id.llRank)
    LinearLayout llRank;
    @BindView(R.id.llPoints)
    LinearLayout llPoints;
    @BindView(R.id.tvMissingOut)
    TextView tvMissingOut;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvScoreboard)
    TextView tvScoreboard;
    @BindView(R.id.ivRank)
    ImageView ivRank;
    @BindView(R.id.textRank)
    TextView textRank;
    @BindView(R.id.textPoints)
    TextView textPoints;
    @BindView(R.id.ivPoints)
    ImageView ivPoints;
    @BindView(R.id.rlBackgroundImage)
    RelativeLayout rlBackgroundImage;
    @BindView(R.id.rlWinPoints)
    RelativeLayout rlWinPoints;
    @BindView(R.id.ivBottomPoints)
    ImageView ivBottomPoints;
    @BindView(R.id.tvWinPoints)
    TextView tvWinPoints;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.tv_challenges)
    TextView tv_challenges;
    @BindView(R.id.ll_challenges_card)
    CardView ll_challenges_card;
    @BindView(R.id.button_container)
    RelativeLayout button_container;
    @BindView(R.id.rl_button_text)
    RelativeLayout rl_button_text;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.ivWinPoints)
    ImageView ivWinPoints;
    @BindView(R.id.tvButtonPointsText)
    TextView tvButtonPointsText;
    @BindView(R.id.tvHow)
    TextView tvHow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_performance);
        // Binding must come before any use of the view fields below.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // The test arrives as a Parcelable under param_test. Without it there is nothing to show,
        // so the activity toasts and finishes before the presenter is attached.
        TestBaseModel test = getIntent().getParcelableExtra("param_test");
        if (test == null) {
            showToast("Error in displaying the test !!");
            finish();
            return;
        }
        // The presenter is attached and given the test before it is asked to format times or load
        // marks.
        presenter.onAttach(this);
        presenter.setTestModel(test);
        tv_test_name.setText(test.getTestName());
        tv_assignee_name.setText(test.getTutorName());
        tv_test_time.setText(presenter.formatDateTime(test.getStartTime()));
        // Both header lines go through the presenter's formatDateTime; the date line uses the
        // result time, not the start time.
        tv_test_date.setText(presenter.formatDateTime(test.getResultTime()));
        boolean ongoing = getIntent().getBooleanExtra(PARAM_IS_ATTEMPTED, false);
        ll_ongoing_test.setVisibility(ongoing ? View.VISIBLE : View.GONE);
        ll_done_test.setVisibility(ongoing ? View.GONE : View.VISIBLE);
        btnReattemptTest.setVisibility(View.GONE);
        llAttemptsLeft.setVisibility(View.GONE);
        // An empty stats object is painted first, so the cards reflect no result until the load
        // finishes. With no attempts set, showAttempt hides every card.
        setStudentTestStats(new StudentTestStatsv2());
        // Requests this student's result for the batch test, keyed by batch test id and batch
        // code.
        presenter.updateStudentMarks(test.getBatchTestId(), test.getBatchCode());
    }

    /** The result: its label, each attempt's card (done or ongoing) and the rank and marks of the latest. */
    @Override
    public void setStudentTestStats(StudentTestStatsv2 stats) {
        // The flag is re-read from the intent on each call, so the chosen cards always match the
        // container that onCreate made visible.
        boolean ongoing = getIntent().getBooleanExtra(PARAM_IS_ATTEMPTED, false);
        tv_label_result.setText(stats.getResultLabel());
        // Example: with the flag true and only a first attempt, the first-attempt ongoing card
        // shows. The last-attempt ongoing card, label and sections are hidden because
        // getLastAttempt is null.
        showAttempt(stats.getFirstAttempt(), getString(R.string.label_first_attempt), ongoing ? cv_first_attempt_ongoing : cv_first_attempt_done,
                ongoing ? tv_label_first_ongoing : tv_label_first_done,
                ongoing ? cv_sections_ongoing_first_attempt : cv_sections_done_first_attempt,
                ongoing ? rv_sections_ongoing_first_attempt : rv_sections_done_first_attempt);
        showAttempt(stats.getLastAttempt(), getString(R.string.label_last_attempt), ongoing ? cv_last_attempt_ongoing : cv_last_attempt_done,
                ongoing ? tv_label_last_ongoing : tv_label_last_done,
                ongoing ? cv_sections_ongoing_last_attempt : cv_sections_done_last_attempt,
                ongoing ? rv_sections_ongoing_last_attempt : rv_sections_done_last_attempt);
        // The latest attempt is the last one when present, otherwise the first. With neither, the
        // rank and points rows are hidden and their texts keep what they last held.
        StudentTestStats latest = stats.getLastAttempt() != null ? stats.getLastAttempt() : stats.getFirstAttempt();
        // A rank of 0 or less hides the rank row, and the points row needs scored marks. The texts
        // below are still written, so a rank of 0 sets "0" on a hidden row.
        llRank.setVisibility(latest != null && latest.getRank() > 0 ? View.VISIBLE : View.GONE);
        llPoints.setVisibility(latest != null && latest.getScoredMarks() != null ? View.VISIBLE : View.GONE);
        if (latest != null) {
            textRank.setText(R.string.label_rank);
            tvRank.setText(String.valueOf(latest.getRank()));
            textPoints.setText(R.string.hint_marks);
            tvPoints.setText(marks(latest));
        }
    }

    /**
     * Fills one attempt's views. The card and label share one visibility. The sections card and
     * list show only when the sections flag equals 1 and a list exists. Their visibility is set
     * before the null check, so a missing attempt hides them too.
     */
    private void showAttempt(StudentTestStats attempt, String name, View card, TextView label, View sectionsCard, RecyclerView sections) {
        int visibility = attempt == null ? View.GONE : View.VISIBLE;
        card.setVisibility(visibility);
        label.setVisibility(visibility);
        boolean hasSections = attempt != null && attempt.getIsSectionsEnabled() == 1 && attempt.getSectionsList() != null;
        sectionsCard.setVisibility(hasSections ? View.VISIBLE : View.GONE);
        sections.setVisibility(hasSections ? View.VISIBLE : View.GONE);
        if (attempt == null) {
            return;
        }
        // The label combines the attempt name with its marks, and adds the grade when one is
        // present; each case has its own format string.
        label.setText(attempt.getStudentObtainedGrade() == null ? getString(R.string.format_attempt_marks, name, marks(attempt))
                : getString(R.string.format_attempt_marks_grade, name, marks(attempt), attempt.getStudentObtainedGrade()));
        if (hasSections) {
            // A fresh layout manager and adapter are set on each call, replacing any earlier list.
            sections.setLayoutManager(new LinearLayoutManager(this));
            sections.setAdapter(new TestSectionsAdapter(this, attempt.getSectionsList(), false, true, null));
        }
    }

    /**
     * Scores print with two decimals in Locale.US, so the decimal point stays a dot. A score of
     * 7.5 out of 10 gives "7.50 / 10.00", a score of 7.5 with no max gives "7.50", and no score
     * gives "-".
     */
    private static String marks(StudentTestStats attempt) {
        return attempt.getScoredMarks() == null ? "-" : attempt.getMaxMarks() == null
                ? String.format(Locale.US, "%.2f", attempt.getScoredMarks())
                : String.format(Locale.US, "%.2f / %.2f", attempt.getScoredMarks(), attempt.getMaxMarks());
    }

    @Override
    public void showEmptyState() {
        // Only the result label changes here; the cards keep whatever setStudentTestStats last
        // set.
        tv_label_result.setText(R.string.label_no_result);
    }

    @Override
    public void showLoadError() {
        showToast("Error fetching stats !!\nTry again");
    }

    @Override
    public void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel model) {
    }

    @Override
    public void showBatchStats(BatchStats batchStats, boolean clear) {
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through onBackPressed, so it sets the same result as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or it would
        // not reach the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
