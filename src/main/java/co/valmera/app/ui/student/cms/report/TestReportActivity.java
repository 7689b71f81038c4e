/*
 * Shows the outcome of a submitted test from a JSON string in the intent. onCreate parses the
 * string once into result, and value reads each field for display. The solutions row appears only
 * when the result has an attemptId. onCheckSolutionsClicked passes that attemptId on together with
 * the test id this activity received.
 */
package co.valmera.app.ui.student.cms.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.inject.Inject;

import butterknife.ButterKnife;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.student.cms.solutions.SolutionsActivity;
import co.valmera.aryains.R;

/**
 * The result of a submitted CMS test (PARAM_RESULT, the evaluation's JSON): time taken, score and
 * the counts of correct, incorrect and unanswered questions; its solutions open from here.
 */
public class TestReportActivity extends BaseActivity implements TestReportMvpView {

    public static final String PARAM_RESULT = "PARAM_RESULT";

    @Inject
    TestReportMvpPresenter<TestReportMvpView> presenter;

    Toolbar toolbar;
    TextView tv_time_taken;
    TextView tv_score;
    TextView tv_correct_answers;
    TextView tv_incorrect_answers;
    TextView tv_unanswered_answers;
    View ll_check_solutions;

    private JsonObject result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setSupportActionBar(toolbar);
        String json = getIntent().getStringExtra(PARAM_RESULT);
        // A missing extra becomes an empty object, so every field shows "-"; a string that is not
        // a JSON object makes parsing throw.
        result = json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        tv_time_taken.setText(value("timeTaken"));
        tv_score.setText(value("score"));
        tv_correct_answers.setText(value("correct"));
        tv_incorrect_answers.setText(value("incorrect"));
        tv_unanswered_answers.setText(value("unanswered"));
        // attemptId is checked for presence only, so a JSON null attemptId still shows the row and
        // passes "-" as the attempt id.
        ll_check_solutions.setVisibility(result.has("attemptId") ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns "-" for an absent key or a JSON null and the value as text otherwise: {"score": 42}
     * gives "42".
     */
    private String value(String key) {
        return result.has(key) && !result.get(key).isJsonNull() ? result.get(key).getAsString() : "-";
    }

    void onCheckSolutionsClicked() {
        // PARAM_TEST_ID is read from this activity's own intent, where TestTakingActivity puts it.
        startActivity(new Intent(this, SolutionsActivity.class)
                .putExtra(SolutionsActivity.PARAM_TEST_ID, getIntent().getStringExtra("PARAM_TEST_ID"))
                .putExtra(SolutionsActivity.PARAM_ATTEMPT_ID, value("attemptId")));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
