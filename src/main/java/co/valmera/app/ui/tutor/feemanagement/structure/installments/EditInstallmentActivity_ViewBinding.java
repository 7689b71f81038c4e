/*
 * Connects EditInstallmentActivity's annotated view fields to the views in its layout and routes
 * clicks on the trigger-date row to onTriggerDateClicked. The constructor looks up each view by id
 * and fails, naming the quoted field or method, if a required view is absent or of another type.
 * unbind reverses this by nulling the fields and removing the click listener. The activity's
 * setupBindings creates it through ButterKnife.bind(this).
 */
package co.valmera.app.ui.tutor.feemanagement.structure.installments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class EditInstallmentActivity_ViewBinding implements Unbinder {
    private EditInstallmentActivity target;

    /**
     * Kept so that unbind can remove the click listener set below.
     */
    private View triggerDateView;

    public EditInstallmentActivity_ViewBinding(final EditInstallmentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_fee_amount = Utils.findRequiredViewAsType(source, R.id.et_fee_amount, "field 'et_fee_amount'", EditText.class);
        target.tv_tax_amount_label = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount_label, "field 'tv_tax_amount_label'", TextView.class);
        target.tv_tax_amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tv_tax_amount'", TextView.class);
        target.tv_trigger_date = Utils.findRequiredViewAsType(source, R.id.tv_trigger_date, "field 'tv_trigger_date'", TextView.class);
        target.et_num_days_months = Utils.findRequiredViewAsType(source, R.id.et_num_days_months, "field 'et_num_days_months'", EditText.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_no_of_days_months = Utils.findRequiredViewAsType(source, R.id.tv_no_of_days_months, "field 'tv_no_of_days_months'", TextView.class);
        target.ll_no_of_days_months = Utils.findRequiredViewAsType(source, R.id.ll_no_of_days_months, "field 'll_no_of_days_months'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_trigger_date, "method 'onTriggerDateClicked'");
        triggerDateView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap opens the sheet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTriggerDateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditInstallmentActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.et_fee_amount = null;
        target.tv_tax_amount_label = null;
        target.tv_tax_amount = null;
        target.tv_trigger_date = null;
        target.et_num_days_months = null;
        target.tv_total_amount = null;
        target.tv_no_of_days_months = null;
        target.ll_no_of_days_months = null;

        // Removing the listener stops a later click from reaching the activity after its fields
        // are gone.
        triggerDateView.setOnClickListener(null);
        triggerDateView = null;
    }
}
