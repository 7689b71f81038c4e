/*
 * Connects StudentDashboardFragment's view fields to the views of an inflated layout and wires the
 * two clickable rows to the fragment's handlers. The constructor looks up each required view in
 * source by id and stores it on the target. unbind reverses this, nulling every field and removing
 * both click listeners. The target and the two clickable views are kept so unbind can undo exactly
 * what the constructor set, and unbinding may happen only once.
 */
package co.valmera.app.ui.student.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.LineChart;

public class StudentDashboardFragment_ViewBinding implements Unbinder {
    private StudentDashboardFragment target;

    private View viewSortType;

    private View viewSelectBatch;

    @UiThread
    public StudentDashboardFragment_ViewBinding(final StudentDashboardFragment target, View source) {
        this.target = target;

        target.tv_num_tests = Utils.findRequiredViewAsType(source, R.id.tv_num_tests, "field 'tv_num_tests'", TextView.class);
        target.tv_selected_batch = Utils.findRequiredViewAsType(source, R.id.tv_selected_batch, "field 'tv_selected_batch'", TextView.class);
        target.lc_performance = Utils.findRequiredViewAsType(source, R.id.lc_performance, "field 'lc_performance'", LineChart.class);
        target.rv_tests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rv_tests'", RecyclerView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.ll_dashboard_header = Utils.findRequiredView(source, R.id.ll_dashboard_header, "field 'll_dashboard_header'");
        // The view is held both on the target and in viewSelectBatch, because unbind nulls the
        // target field before it needs the view to remove the listener.
        View view = Utils.findRequiredView(source, R.id.ll_select_batch, "field 'll_select_batch' and method 'onSelectBatchClicked'");
        target.ll_select_batch = view;
        viewSelectBatch = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens the batch picker
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectBatchClicked();
            }
        });
        target.ll_test_performance = Utils.findRequiredViewAsType(source, R.id.ll_test_performance, "field 'll_test_performance'", LinearLayout.class);
        target.tv_sort_type = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sort_type, "field 'll_sort_type' and method 'onSortBatchListClicked'");
        // Found as a plain View first and cast afterwards, because the same view serves as both
        // the LinearLayout field and the click source.
        target.ll_sort_type = Utils.castView(view, R.id.ll_sort_type, "field 'll_sort_type'", LinearLayout.class);
        viewSortType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortBatchListClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentDashboardFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_num_tests = null;
        target.tv_selected_batch = null;
        target.lc_performance = null;
        target.rv_tests = null;
        target.swipe_refresh_layout = null;
        target.ll_dashboard_header = null;
        target.ll_select_batch = null;
        target.ll_test_performance = null;
        target.tv_sort_type = null;
        target.ll_sort_type = null;

        // Removing the listeners stops views that outlive the binding from sending clicks to the
        // fragment.
        viewSelectBatch.setOnClickListener(null);
        viewSelectBatch = null;
        viewSortType.setOnClickListener(null);
        viewSortType = null;
    }
}
