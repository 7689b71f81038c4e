/*
 * Runs a test on screen from start to submission. onCreate reads the test id and access token and
 * asks the presenter to start the test. onTestLoaded builds a SingleTest holding the questions and
 * chosen answers, shows the first question, and starts a countdown when the test has a duration.
 * Navigation redraws one question at a time from current, and each option click records its index
 * in singleTest. onSubmitClicked sends the answers once, and onTestSubmitted opens the report and
 * closes this screen.
 */
package co.valmera.app.ui.student.cms.taketest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import butterknife.ButterKnife;
import co.valmera.app.data.model.cms.submit.SubmitTestResponse;
import co.valmera.app.data.model.cms.test.SingleTest;
import co.valmera.app.data.model.cms.test.TestGetResponse;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.student.cms.report.TestReportActivity;

/**
 * A native CMS test, one question at a time: PARAM_TEST_ID and PARAM_CMS_ACT name the test and
 * its access token. Submit (or the end of the time) sends the answers and opens the report.
 */
public class TestTakingActivity extends BaseActivity implements TestTakingView {

    @Inject
    TestTakingPresenter<TestTakingView> presenter;

    Toolbar toolbar;
    View ll_timer;
    TextView tv_timer;
    View ll_section;
    TextView tv_section;
    RecyclerView rv_questions;
    FrameLayout frame_ques_container;
    View ll_prev;
    ImageView iv_prev;
    TextView tv_prev;
    View ll_next;
    TextView tv_submit;

    private String testId;
    private SingleTest singleTest;
    private int current;
    private CountDownTimer timer;
    /**
     * Set on the first submit, so the timer's finish and a button press cannot send the answers
     * twice.
     */
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(co.valmera.aryains.R.layout.activity_test_taking);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setSupportActionBar(toolbar);
        // Any extra type is accepted and turned into text. When the extra or all extras are
        // absent, String.valueOf receives a null Object and yields the text "null".
        testId = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("PARAM_TEST_ID"));
        // The token must be set before showTest below, because both presenter requests are sent
        // with it.
        if (presenter instanceof TestTakingPresenterImpl) {
            ((TestTakingPresenterImpl<?>) presenter).setCmsAccessToken(getIntent().getStringExtra("PARAM_CMS_ACT"));
        }
        presenter.showTest(TestTakingPresenterImpl.TYPE_START, null, testId, System.currentTimeMillis(), 0);
    }

    @Override
    public void onTestLoaded(TestGetResponse testGetResponse) {
        singleTest = new SingleTest(testGetResponse.getData());
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(singleTest.getName());
        // A test without questions is closed at once, before any timer starts.
        if (singleTest.getQuestions().size() == 0) {
            showToast("This test has no questions");
            finish();
            return;
        }
        current = 0;
        showQuestion();
        if (singleTest.getDuration() > 0) {
            ll_timer.setVisibility(View.VISIBLE);
            // The duration is in minutes: 30 gives 1,800,000 ms, with a tick every second.
            timer = new CountDownTimer(singleTest.getDuration() * 60_000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    // 125,400 ms left becomes 125 s and shows as 02:05; minutes are not wrapped
                    // into hours.
                    tv_timer.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    // When time runs out, the answers are submitted automatically.
                    onSubmitClicked();
                }
            }.start();
        } else {
            ll_timer.setVisibility(View.GONE);
        }
    }

    private void showQuestion() {
        JsonObject question = singleTest.getQuestion(current);
        // The label shows the 1-based position, for example "Question 2 of 5" when current is 1.
        tv_section.setText(String.format(java.util.Locale.ROOT, "Question %d of %d", current + 1, singleTest.getQuestions().size()));
        frame_ques_container.removeAllViews();
        RadioGroup group = new RadioGroup(this);
        TextView text = new TextView(this);
        text.setText(question.has("text") ? question.get("text").getAsString() : "");
        group.addView(text);
        JsonArray options = question.has("options") ? question.getAsJsonArray("options") : new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            RadioButton option = new RadioButton(this);
            // Each option gets a generated id, since RadioGroup tracks the checked button by id to
            // keep only one selected.
            option.setId(View.generateViewId());
            option.setText(options.get(i).getAsString());
            // Answers are stored as option indices, so a revisited question re-checks the earlier
            // choice.
            option.setChecked(singleTest.getAnswer(current) == i);
            final int chosen = i;
            // current is read at click time, which matches the shown question because the group is
            // rebuilt on every navigation.
            option.setOnClickListener(v -> singleTest.setAnswer(current, chosen));
            group.addView(option);
        }
        frame_ques_container.addView(group);
        ll_prev.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        ll_next.setVisibility(current < singleTest.getQuestions().size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    void onSectionsClicked() {
        if (singleTest != null) showToast(tv_section.getText().toString());
    }

    void onPrevClicked() {
        if (singleTest != null && current > 0) {
            current--;
            showQuestion();
        }
    }

    void onNextClicked() {
        if (singleTest != null && current < singleTest.getQuestions().size() - 1) {
            current++;
            showQuestion();
        }
    }

    void onSubmitClicked() {
        if (singleTest == null || submitted) return;
        submitted = true;
        if (timer != null) timer.cancel();
        // The submit request carries status 1 and the chosen answers, whereas the start request
        // carries status 0 and no test.
        presenter.showTest(TestTakingPresenterImpl.TYPE_SUBMIT, singleTest, testId, System.currentTimeMillis(), 1);
    }

    @Override
    public void onTestSubmitted(SubmitTestResponse.SubmitTestData submitTestData) {
        JsonObject result = submitTestData == null ? null : submitTestData.getResult();
        // A null result is sent as "{}", so the report shows "-" for each figure. The test id
        // travels on for the solutions screen.
        startActivity(new Intent(this, TestReportActivity.class)
                .putExtra(TestReportActivity.PARAM_RESULT, result == null ? "{}" : result.toString())
                .putExtra("PARAM_TEST_ID", testId));
        finish();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the countdown cannot fire onFinish and submit after the screen is gone.
        if (timer != null) timer.cancel();
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
