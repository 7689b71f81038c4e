/*
 * ButterKnife binding that finds the activity's views in the given root, assigns them to its
 * fields and wires three click handlers through debouncing listeners. unbind reverses this by
 * clearing the fields, removing the listeners and dropping its own references. It can run only
 * once, since a second call throws.
 */
package co.valmera.app.ui.common.registrationtutor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AfterTutorSignupActivity_ViewBinding implements Unbinder {
    private AfterTutorSignupActivity target;

    /**
     * These three views are kept so unbind can remove their listeners; tv_do_later has no field on
     * the activity, so doLaterView is its only reference here.
     */
    private View appointmentView;

    private View doLaterView;

    private View selectDateView;

    public AfterTutorSignupActivity_ViewBinding(final AfterTutorSignupActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id or the view has another type; the
        // quoted text names the field in that error.
        target.ll_enter_details = Utils.findRequiredViewAsType(source, R.id.ll_enter_details, "field 'll_enter_details'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.b_appointment, "field 'b_appointment' and method 'onScheduleClicked'");
        target.b_appointment = Utils.castView(view, R.id.b_appointment, "field 'b_appointment'", Button.class);
        appointmentView = view;
        // Rapid repeated taps are collapsed so onScheduleClicked is not run twice by one burst of
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScheduleClicked();
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onSelectDateClicked'");
        target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
        selectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_do_later, "method 'onLaterClicked'");
        doLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AfterTutorSignupActivity target = this.target;
        // A null target means unbind already ran; it is cleared before the other work so a
        // repeated call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_enter_details = null;
        target.b_appointment = null;
        target.et_name = null;
        target.tv_select_date = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // listeners.
        appointmentView.setOnClickListener(null);
        appointmentView = null;
        selectDateView.setOnClickListener(null);
        selectDateView = null;
        doLaterView.setOnClickListener(null);
        doLaterView = null;
    }
}
