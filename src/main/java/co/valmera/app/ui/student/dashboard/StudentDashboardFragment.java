/*
 * Shows a student's dashboard: the total test count, a batch picker, and a chart plus list of that
 * batch's tests filtered to online or offline. On resume, fetchData asks the presenter to load
 * tests, and results come back through the view callbacks. showDashboard fills the batch list and,
 * via bindSelectedBatch, requests the selected batch's tests. showBatchTests splits the tests it
 * receives into offlineTests and onlineTests. The sort label tv_sort_type holds the current mode,
 * and both updatePerformanceChart and updateTestsList read it to choose which list to show.
 */
package co.valmera.app.ui.student.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.student.dashboard.StudentBatchTest;
import co.valmera.app.data.model.student.dashboard.StudentDashboard;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.BaseHomeActivity;
import co.valmera.app.ui.common.chart.LineChartHelper;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.FormatUtils;
import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.LineChart;
import com.survicate.surveys.Survicate;

import java.util.ArrayList;

import javax.inject.Inject;

public class StudentDashboardFragment extends BaseFragment implements StudentDashboardView {

    @Inject
    StudentDashboardPresenter<StudentDashboardView> presenter;

    @BindView(R.id.tv_num_tests)
    TextView tv_num_tests;
    @BindView(R.id.tv_selected_batch)
    TextView tv_selected_batch;
    @BindView(R.id.lc_performance)
    LineChart lc_performance;
    @BindView(R.id.rv_tests)
    RecyclerView rv_tests;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.ll_dashboard_header)
    View ll_dashboard_header;
    @BindView(R.id.ll_select_batch)
    View ll_select_batch;
    @BindView(R.id.ll_test_performance)
    LinearLayout ll_test_performance;
    @BindView(R.id.tv_sort_type)
    TextView tv_sort_type;
    @BindView(R.id.ll_sort_type)
    LinearLayout ll_sort_type;

    /**
     * The adapter keeps its own list and setTestsList copies into it, so clearing onlineTests or
     * offlineTests does not empty the shown rows until the next setTestsList call.
     */
    private TestsHistoryAdapter testsAdapter;
    /**
     * Filled by showDashboard; while it is empty the batch picker does not open.
     */
    private ArrayList<BatchBaseModel> batchList;
    /**
     * Survives reloads: once set, bindSelectedBatch keeps it instead of falling back to the first
     * batch.
     */
    private BatchBaseModel selectedBatch;
    /**
     * Created lazily on the first chart update on KitKat or later.
     */
    private LineChartHelper performanceChart;
    /**
     * Both lists are created in setupSortMenu and refilled by showBatchTests; a test whose type is
     * not the offline value lands in onlineTests.
     */
    ArrayList<StudentBatchTest> onlineTests;
    ArrayList<StudentBatchTest> offlineTests;
    private PopupMenu sortMenu;

    public static StudentDashboardFragment newInstance() {
        Bundle args = new Bundle();
        StudentDashboardFragment fragment = new StudentDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The flag is read from the arguments here and again in initViews; newInstance puts no
        // such key, so it stays false unless a caller adds it.
        super.onAttach(context);
        if (getArguments() != null) {
            this.toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_dashboard, container, false);
        setupView(rootView);
        initBatchList();
        return rootView;
    }

    /**
     * Order matters: views are bound first, then injection sets presenter, and only then can
     * presenter.onAttach run on a non-null presenter.
     */
    private void setupView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View rootView) {
        ViewCompat.setNestedScrollingEnabled(rv_tests, false);
        ViewCompat.setNestedScrollingEnabled(ll_dashboard_header, false);
        ViewCompat.setNestedScrollingEnabled(ll_test_performance, false);
        ViewCompat.setNestedScrollingEnabled(ll_select_batch, false);
        ViewCompat.setNestedScrollingEnabled(lc_performance, false);

        testsAdapter = new TestsHistoryAdapter(new ArrayList<>(), getActivity(), presenter);
        rv_tests.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_tests.setAdapter(testsAdapter);
        swipe_refresh_layout.setOnRefreshListener(() -> refreshData());
        setupSortMenu();
        if (getArguments() != null) {
            this.toPerformApiWork = getArguments().getBoolean("TO_PERFORM_API_WORK", false);
        }
    }

    private void refreshData() {
        if (!isLoading())
            fetchData();
    }

    private void setupSortMenu() {
        // The lists are created here only if absent, so showBatchTests depends on initViews having
        // run first.
        if (offlineTests == null) offlineTests = new ArrayList<>();
        if (onlineTests == null) onlineTests = new ArrayList<>();
        // The label text is the sort state, and offline is the starting mode, so a fresh screen
        // shows offline tests.
        tv_sort_type.setText(R.string.sort_by_offline);
        sortMenu = new PopupMenu(getActivity(), ll_sort_type);
        sortMenu.getMenuInflater().inflate(R.menu.menu_test_sort, sortMenu.getMenu());
        sortMenu.setOnMenuItemClickListener(item -> onSortMenuItemSelected(item));
    }


    /**
     * Picking the mode already shown returns early without redrawing. Otherwise the label changes
     * first, because updatePerformanceChart and updateTestsList choose their list by comparing the
     * label with the string resources. Returning true marks the click as handled; unknown items
     * return false.
     */
    private boolean onSortMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort_option_offline:
                if (tv_sort_type.getText().equals(getString(R.string.sort_by_offline))) {
                    return true;
                }
                tv_sort_type.setText(R.string.sort_by_offline);
                updatePerformanceChart();
                updateTestsList();
                return true;
            case R.id.sort_option_online:
                if (tv_sort_type.getText().equals(getString(R.string.sort_by_online))) {
                    return true;
                }
                tv_sort_type.setText(R.string.sort_by_online);
                updatePerformanceChart();
                updateTestsList();
                return true;
        }
        return false;
    }

    @OnClick(R.id.ll_sort_type)
    public void onSortBatchListClicked() {
        sortMenu.show();
    }


    private void initBatchList() {
        batchList = new ArrayList<>();
    }

    @Override
    public void onResumeCustom() {
        Survicate.invokeEvent("SCREEN_REPORTS");
        // Reloads every time the fragment resumes, not only on first show.
        fetchData();
        setTouchDisabled(true);
    }


    /**
     * A null presenter means injection has not run, so nothing loads. For a logged-in parent,
     * tests load only when the selected student id is not -1. In the other case the refresh
     * spinner is stopped so a pull-to-refresh does not keep spinning. Everyone else loads straight
     * away.
     */
    private void fetchData() {
        if (presenter == null) {
            return;
        }
        if (presenter.isLoadRestricted()) {
            if (presenter.isLoadAllowed()) {
                presenter.loadTests();
            } else {
                swipe_refresh_layout.setRefreshing(false);
            }
        } else {
            presenter.loadTests();
        }
    }

    @OnClick(R.id.ll_select_batch)
    public void onSelectBatchClicked() {
        // With no batches loaded the picker is not opened. The current selection is passed so the
        // picker can mark it, and request code 123 must match the check in onActivityResult.
        if (batchList.size() <= 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), SelectSingleItemActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", batchList);
        if (selectedBatch != null) {
            intent.putExtra("param_selected_item", selectedBatch);
        }
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 123 with RESULT_OK is handled. The returned batch replaces the selection
        // and only its tests are requested, instead of the whole dashboard being reloaded.
        if (requestCode == 123 &&
                resultCode == Activity.RESULT_OK) {
            selectedBatch = data.getParcelableExtra("param_selected_item");
            tv_selected_batch.setText(selectedBatch.getName());
            presenter.loadTestsForBatch(selectedBatch.getBatchCode());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy; the null check covers a fragment
        // destroyed before injection.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    public void registerHomeTabListener() {
        // The cast fails if the host is not a BaseHomeActivity; that exception, like any other
        // thrown here, is logged rather than propagated.
        try {
            ((BaseHomeActivity) getActivity()).setSearchListener((tabName, newText) -> onHomeTabChanged(tabName, newText));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private void onHomeTabChanged(String tabName, String newText) {
        if (tabName.equals(getString(R.string.view_pager_home_dashboard))) {
            // do nothing
        }
    }


    /**
     * The batch list is refilled in place rather than reassigned, and bindSelectedBatch then loads
     * tests for the kept or first batch. Example: with no prior selection and batches A and B, A
     * is shown and its tests are requested.
     */
    @Override
    public void showDashboard(StudentDashboard studentDashboard) {
        tv_num_tests.setText(FormatUtils.formatNumber(studentDashboard.getTotalTests()));
        batchList.clear();
        batchList.addAll(studentDashboard.getBatchList());
        bindSelectedBatch();
    }

    /**
     * Both lists are cleared before splitting, so tests from the previous batch never mix with the
     * new ones. An empty result clears the chart (KitKat and later) and the list. Example: three
     * tests typed offline, online and online give one offline and two online tests, and in offline
     * mode the chart and list show the single offline test.
     */
    @Override
    public void showBatchTests(ArrayList<StudentBatchTest> tests) {
        offlineTests.clear();
        onlineTests.clear();
        if (tests.size() > 0) {
            splitTestsByType(tests);
            updatePerformanceChart();
            updateTestsList();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lc_performance.clear();
            }
            testsAdapter.setTestsList(new ArrayList<>());
        }
    }

    private void splitTestsByType(ArrayList<StudentBatchTest> tests) {
        for (StudentBatchTest test : tests) {
            if (test.getTestType() == AppHelper.TestMode.Offline.getValue())
                offlineTests.add(test);
            else
                onlineTests.add(test);
        }
    }

    /**
     * Reads the sort label to choose a list. An empty or null list clears the chart so no earlier
     * data remains drawn. A label matching neither string leaves the chart untouched.
     */
    private void updatePerformanceChart() {
        // chart supported only in kitkat and higher
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (performanceChart == null) {
            performanceChart = new LineChartHelper(getActivity(), lc_performance);
        }
        if (tv_sort_type.getText().equals(getString(R.string.sort_by_online))) {
            if (onlineTests != null && onlineTests.size() > 0) {
                performanceChart.setTests(onlineTests);
            } else {
                performanceChart.clearChart();
            }
        } else if (tv_sort_type.getText().equals(getString(R.string.sort_by_offline))) {
            if (offlineTests != null && offlineTests.size() > 0) {
                performanceChart.setTests(offlineTests);
            } else {
                performanceChart.clearChart();
            }
        }

    }

    /**
     * Hands the adapter the list for the current label; a label matching neither mode leaves the
     * adapter unchanged.
     */
    private void updateTestsList() {
        if (tv_sort_type.getText().equals(getString(R.string.sort_by_online))) {
            testsAdapter.setTestsList(onlineTests);
        } else if (tv_sort_type.getText().equals(getString(R.string.sort_by_offline))) {
            testsAdapter.setTestsList(offlineTests);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return getParentBaseActivity();
    }

    /**
     * Touch is blocked while the spinner runs and restored by hideProgress, so the two must be
     * called as a pair.
     */
    @Override
    public void showProgress() {
        disableTouch();
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        enableTouch();
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoading() {
        return swipe_refresh_layout != null && !swipe_refresh_layout.isRefreshing();
    }

    /**
     * Keeps an existing selection, or else defaults to the first batch. With no selection and an
     * empty batch list it returns without changing the label or loading tests.
     */
    private void bindSelectedBatch() {
        if (selectedBatch == null) {
            if (batchList != null && batchList.size() > 0) {
                selectedBatch = batchList.get(0);
            } else {
                return;
            }
        }
        tv_selected_batch.setText(selectedBatch.getName());
        presenter.loadTestsForBatch(selectedBatch.getBatchCode());
    }
}
