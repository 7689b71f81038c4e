/*
 * Binds the ten view fields of a TestsHistoryAdapter.TestsHistoryViewHolder to the views of one
 * inflated row, and releases them again. The constructor looks up each required id inside source
 * and assigns it to the holder. unbind nulls the same fields and forgets the holder. No click
 * handlers are wired here, so unbinding only clears references.
 */
package co.valmera.app.ui.student.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class TestsHistoryAdapter$TestsHistoryViewHolder_ViewBinding implements Unbinder {
    private TestsHistoryAdapter.TestsHistoryViewHolder holder;

    /**
     * Each lookup fails when the row lacks that id or the view has the wrong type, so the
     * item_batch_test row the adapter inflates must contain all ten.
     */
    @UiThread
    public TestsHistoryAdapter$TestsHistoryViewHolder_ViewBinding(TestsHistoryAdapter.TestsHistoryViewHolder holder, View source) {
        this.holder = holder;

        holder.tv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tv_test_name'", TextView.class);
        holder.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
        holder.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
        holder.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
        holder.ll_marks = Utils.findRequiredViewAsType(source, R.id.ll_marks, "field 'll_marks'", LinearLayout.class);
        holder.tv_marks_obtained = Utils.findRequiredViewAsType(source, R.id.tv_marks_obtained, "field 'tv_marks_obtained'", TextView.class);
        holder.tv_total_marks = Utils.findRequiredViewAsType(source, R.id.tv_total_marks, "field 'tv_total_marks'", TextView.class);
        holder.ll_online_label = Utils.findRequiredViewAsType(source, R.id.ll_online_label, "field 'll_online_label'", LinearLayout.class);
        holder.ll_offline_label = Utils.findRequiredViewAsType(source, R.id.ll_offline_label, "field 'll_offline_label'", LinearLayout.class);
        holder.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TestsHistoryAdapter.TestsHistoryViewHolder holder = this.holder;
        // Calling unbind twice throws, because the holder reference is cleared on the first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Clearing the fields drops the holder's references to the row's views.
        holder.tv_test_name = null;
        holder.tv_assignee_name = null;
        holder.tv_test_time = null;
        holder.tv_test_date = null;
        holder.ll_marks = null;
        holder.tv_marks_obtained = null;
        holder.tv_total_marks = null;
        holder.ll_online_label = null;
        holder.ll_offline_label = null;
        holder.common_layout_footer = null;
    }
}
