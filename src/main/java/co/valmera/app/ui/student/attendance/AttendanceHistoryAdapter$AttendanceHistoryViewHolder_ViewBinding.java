/*
 * Wires each row view-holder field to its view in an inflated row layout, looking each one up by
 * id and failing with the field name if a required view is missing or has the wrong type. The
 * constructor fills the holder's fields from the given source view, and unbind sets them back to
 * null. Unbind may run only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package co.valmera.app.ui.student.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.valmera.aryains.R;

public class AttendanceHistoryAdapter$AttendanceHistoryViewHolder_ViewBinding implements Unbinder {
    private AttendanceHistoryAdapter.AttendanceHistoryViewHolder target;

    /**
     * Every listed id must exist in the source layout, because each required lookup throws instead
     * of returning null.
     */
    public AttendanceHistoryAdapter$AttendanceHistoryViewHolder_ViewBinding(AttendanceHistoryAdapter.AttendanceHistoryViewHolder target, View source) {
        this.target = target;
        target.tv_date = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_absent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_absent, "field 'tv_absent'", TextView.class);
        // ll_topic is declared as a plain View, so it is found without a typed lookup.
        target.ll_topic = butterknife.internal.Utils.findRequiredView(source,R.id.ll_topic,"field 'll_topic'");
        target.tv_topic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        target.tv_faculty_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_faculty_name, "field 'tv_faculty_name'", TextView.class);
        target.tv_by_label = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_by_label, "field 'tv_by_label'", TextView.class);
        target.tv_class_start_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_class_start_time, "field 'tv_class_start_time'", TextView.class);
        target.ll_red_dot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_red_dot, "field 'll_red_dot'", LinearLayout.class);
        target.tv_feedback_rating = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_feedback_rating, "field 'tv_feedback_rating'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceHistoryAdapter.AttendanceHistoryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared, so a repeat call reaches the guard
        // above.
        this.target = null;

        target.tv_date = null;
        target.tv_absent = null;
        target.ll_topic = null;
        target.tv_topic = null;
        target.tv_faculty_name = null;
        target.tv_by_label = null;
        target.tv_class_start_time = null;
        target.ll_red_dot = null;
        target.tv_feedback_rating = null;
    }
}
