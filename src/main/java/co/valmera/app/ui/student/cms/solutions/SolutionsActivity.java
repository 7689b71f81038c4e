/*
 * Steps through the solved questions of one test attempt. onCreate asks the presenter for the
 * solutions of the test and attempt named in the intent. showSolutions stores the returned
 * questions array and resets to the first question. showQuestion redraws the container and the
 * previous/next controls for the index in current, and onPrevClicked and onNextClicked move
 * current within the array's bounds.
 */
package co.valmera.app.ui.student.cms.solutions;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import butterknife.ButterKnife;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

/**
 * The solutions of one attempt of a CMS test (PARAM_TEST_ID, PARAM_ATTEMPT_ID), one question at a
 * time: the question, the student's answer and the correct one.
 */
public class SolutionsActivity extends BaseActivity implements SolutionsMvpView {

    public static final String PARAM_TEST_ID = "PARAM_TEST_ID";
    public static final String PARAM_ATTEMPT_ID = "PARAM_ATTEMPT_ID";

    @Inject
    SolutionsMvpPresenter<SolutionsMvpView> presenter;

    Toolbar toolbar;
    RecyclerView rv_questions;
    FrameLayout frame_ques_container;
    View ll_prev;
    ImageView iv_prev;
    TextView tv_prev;
    View ll_next;
    ImageView iv_next;
    TextView tv_next;

    private JsonArray questions = new JsonArray();
    /**
     * Index into questions, kept between 0 and size - 1 whenever the array is non-empty.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solutions);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setSupportActionBar(toolbar);
        presenter.fetchSolutions(getIntent().getStringExtra(PARAM_TEST_ID), getIntent().getStringExtra(PARAM_ATTEMPT_ID), null);
    }

    @Override
    public void showSolutions(JsonObject data) {
        // A null response, or one without "questions", leaves an empty array, which showQuestion
        // displays as the no-solutions message.
        questions = data != null && data.has("questions") ? data.getAsJsonArray("questions") : new JsonArray();
        current = 0;
        showQuestion();
    }

    private void showQuestion() {
        frame_ques_container.removeAllViews();
        TextView text = new TextView(this);
        if (questions.size() == 0) {
            text.setText(R.string.solutions_none);
        } else {
            JsonObject question = questions.get(current).getAsJsonObject();
            // The number shown is 1-based, so index 0 appears as question 1; missing or null
            // fields show "-".
            text.setText(getString(R.string.solutions_question, current + 1, field(question, "text"),
                    field(question, "answer"), field(question, "correctAnswer")));
        }
        frame_ques_container.addView(text);
        // INVISIBLE rather than GONE keeps the controls' space in the layout. With three
        // questions, index 0 hides previous and index 2 hides next. An empty array hides both,
        // since 0 < -1 is false.
        ll_prev.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        ll_next.setVisibility(current < questions.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private static String field(JsonObject question, String key) {
        return question.has(key) && !question.get(key).isJsonNull() ? question.get(key).getAsString() : "-";
    }

    void onPrevClicked() {
        if (current > 0) {
            current--;
            showQuestion();
        }
    }

    void onNextClicked() {
        if (current < questions.size() - 1) {
            current++;
            showQuestion();
        }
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
