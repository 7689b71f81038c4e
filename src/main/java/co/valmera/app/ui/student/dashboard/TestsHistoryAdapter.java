/*
 * Lists a batch's tests in a RecyclerView, one item_batch_test row each, showing the name, tutor,
 * marks and a time line that depends on the test type. The fragment feeds rows through
 * setTestsList, which copies them into the adapter's own list and redraws. Time text comes from
 * the shared StudentDashboardPresenter's formatTime and formatDate.
 */
package co.valmera.app.ui.student.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.student.dashboard.StudentBatchTest;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

public class TestsHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setTestsList clears and refills it instead of replacing the reference.
     */
    private ArrayList<StudentBatchTest> testsList;
    private LayoutInflater inflater;
    private StudentDashboardPresenter<StudentDashboardView> presenter;

    public TestsHistoryAdapter(ArrayList<StudentBatchTest> testsList, Context context, StudentDashboardPresenter<StudentDashboardView> presenter) {
        this.testsList = testsList;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public TestsHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestsHistoryViewHolder(inflater.inflate(R.layout.item_batch_test, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentBatchTest test = testsList.get(position);
        TestsHistoryViewHolder testHolder = (TestsHistoryViewHolder) holder;
        testHolder.tv_test_name.setText(test.getTestName());
        testHolder.tv_assignee_name.setText(String.format("by %s", test.getTutorName()));
        // Missing scored marks show as Absent with an empty total. Otherwise, for example, 12 out
        // of 20 shows as 12 followed by /20.
        if (test.getScoredMarks() == null) {
            testHolder.tv_marks_obtained.setText("Absent");
            testHolder.tv_total_marks.setText("");
        } else {
            testHolder.tv_marks_obtained.setText(String.valueOf(test.getScoredMarks()));
            testHolder.tv_total_marks.setText(String.format("/%s", String.valueOf(test.getMaxMarks())));
        }
        // The date view is always hidden; all timing goes into tv_test_time.
        testHolder.tv_test_date.setVisibility(View.GONE);
        // Online tests from the CLP_CMS provider show a start - end range through formatTime, and
        // other online tests show only the end date through formatDate. Any non-online type is
        // treated as offline and shows the start date. Each branch shows one label and hides the
        // other, because holders are reused for rows of either type.
        if (test.getTestType() == AppHelper.TestMode.Online.getValue()) {
            if(test.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()){
                testHolder.tv_test_time.setText(String.format(Locale.ENGLISH, "%s - %s", presenter.formatTime(test.getStartTime()),presenter.formatTime(test.getEndTime())));
            }
            else
            testHolder.tv_test_time.setText(String.format(Locale.ENGLISH, "%s %s", "Ends at ", presenter.formatDate(test.getEndTime())));
            testHolder.ll_online_label.setVisibility(View.VISIBLE);
            testHolder.ll_offline_label.setVisibility(View.GONE);
        } else {
            testHolder.tv_test_time.setText(String.format(Locale.ENGLISH, "%s %s", "Starts at ", presenter.formatDate(test.getStartTime())));
            testHolder.ll_offline_label.setVisibility(View.VISIBLE);
            testHolder.ll_online_label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return testsList.size();
    }

    /**
     * Copies tests into the owned list, then notifyDataSetChanged redraws every row; an empty list
     * clears the view.
     */
    void setTestsList(ArrayList<StudentBatchTest> tests) {
        this.testsList.clear();
        testsList.addAll(tests);
        notifyDataSetChanged();
    }

    class TestsHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_test_name)
        TextView tv_test_name;
        @BindView(R.id.tv_assignee_name)
        TextView tv_assignee_name;
        @BindView(R.id.tv_test_time)
        TextView tv_test_time;
        @BindView(R.id.tv_test_date)
        TextView tv_test_date;
        @BindView(R.id.ll_marks)
        LinearLayout ll_marks;
        @BindView(R.id.tv_marks_obtained)
        TextView tv_marks_obtained;
        @BindView(R.id.tv_total_marks)
        TextView tv_total_marks;
        @BindView(R.id.ll_online_label)
        LinearLayout ll_online_label;
        @BindView(R.id.ll_offline_label)
        LinearLayout ll_offline_label;
        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        TestsHistoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // These settings apply once per holder and hold for every row it is later bound to,
            // since onBindViewHolder never changes the marks block, the footer or the icons.
            ll_marks.setVisibility(View.VISIBLE);
            common_layout_footer.setVisibility(View.GONE);

            // set icons dynamically
            tv_test_time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_time_colorsecondarytext, 0, 0, 0);
            tv_test_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_date_range_colorsecondarytext, 0, 0, 0);

        }
    }
}
