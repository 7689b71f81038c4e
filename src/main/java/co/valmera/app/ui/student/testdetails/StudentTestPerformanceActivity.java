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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksPresenter;
import co.valmera.aryains.R;

/**
 * A student's own view of a test of a batch (param_test): its name, teacher, time and date, and
 * whether it is done or still ongoing (PARAM_IS_ATTEMPTED). Closing it answers RESULT_OK so the
 * tests list reloads.
 */
public class StudentTestPerformanceActivity extends BaseActivity {

    public static final String PARAM_IS_ATTEMPTED = "PARAM_IS_ATTEMPTED";

    DataManager dataManager;
    EditTestMarksPresenter<EditMarksMvpView> presenter;

    TextView tv_test_name;
    TextView tv_assignee_name;
    TextView tv_test_time;
    TextView tv_test_date;
    LinearLayout ll_online_label;
    LinearLayout ll_offline_label;
    LinearLayout ll_practice_label;
    LinearLayout ll_done_test;
    LinearLayout ll_ongoing_test;
    View cv_first_attempt_done;
    View cv_last_attempt_done;
    View cv_first_attempt_ongoing;
    View cv_last_attempt_ongoing;
    TextView tv_label_first_done;
    TextView tv_label_last_done;
    TextView tv_label_first_ongoing;
    TextView tv_label_last_ongoing;
    TextView tv_label_result;
    View cv_sections_done_first_attempt;
    RecyclerView rv_sections_done_first_attempt;
    View cv_sections_done_last_attempt;
    RecyclerView rv_sections_done_last_attempt;
    View cv_sections_ongoing_first_attempt;
    RecyclerView rv_sections_ongoing_first_attempt;
    View cv_sections_ongoing_last_attempt;
    RecyclerView rv_sections_ongoing_last_attempt;
    Button btnReattemptTest;
    LinearLayout llAttemptsLeft;
    TextView tvReattemptsLeft;
    LinearLayout llRank;
    LinearLayout llPoints;
    TextView tvMissingOut;
    TextView tvRank;
    TextView tvPoints;
    TextView tvScoreboard;
    ImageView ivRank;
    TextView textRank;
    TextView textPoints;
    ImageView ivPoints;
    RelativeLayout rlBackgroundImage;
    RelativeLayout rlWinPoints;
    ImageView ivBottomPoints;
    TextView tvWinPoints;
    ImageView ivNext;
    TextView tv_challenges;
    CardView ll_challenges_card;
    RelativeLayout button_container;
    RelativeLayout rl_button_text;
    Button button;
    ImageView ivWinPoints;
    TextView tvButtonPointsText;
    TextView tvHow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_performance);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        TestBaseModel test = getIntent().getParcelableExtra("param_test");
        if (test == null) {
            showToast("Error in displaying the test !!");
            finish();
            return;
        }
        tv_test_name.setText(test.getTestName());
        tv_assignee_name.setText(test.getTutorName());
        tv_test_time.setText(test.getStartTime());
        tv_test_date.setText(test.getResultTime());
        boolean ongoing = getIntent().getBooleanExtra(PARAM_IS_ATTEMPTED, false);
        ll_ongoing_test.setVisibility(ongoing ? View.VISIBLE : View.GONE);
        ll_done_test.setVisibility(ongoing ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
