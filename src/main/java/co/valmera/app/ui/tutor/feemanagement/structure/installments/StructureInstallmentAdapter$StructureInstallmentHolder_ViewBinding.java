/*
 * Connects the nine annotated view fields of StructureInstallmentAdapter's row holder to the views
 * in one item layout. The constructor finds each required view by id and type, failing with the
 * quoted field name if one is missing. unbind nulls them all again. The holder's constructor
 * triggers it through ButterKnife.bind(this, itemView), once for each inflated row.
 */
package co.valmera.app.ui.tutor.feemanagement.structure.installments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class StructureInstallmentAdapter$StructureInstallmentHolder_ViewBinding implements Unbinder {
    private StructureInstallmentAdapter.StructureInstallmentHolder target;

    public StructureInstallmentAdapter$StructureInstallmentHolder_ViewBinding(
            StructureInstallmentAdapter.StructureInstallmentHolder target, View source) {
        this.target = target;

        // Lookups search only the given row view, so ids that the edit screen's layout shares
        // resolve to this row's own views.
        target.tv_installment_index = Utils.findRequiredViewAsType(source, R.id.tv_installment_index, "field 'tv_installment_index'", TextView.class);
        target.tv_edit_installment = Utils.findRequiredViewAsType(source, R.id.tv_edit_installment, "field 'tv_edit_installment'", TextView.class);
        target.tv_fee_amount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tv_fee_amount'", TextView.class);
        target.tv_tax_amount_label = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount_label, "field 'tv_tax_amount_label'", TextView.class);
        target.tv_tax_amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tv_tax_amount'", TextView.class);
        target.tv_trigger_date = Utils.findRequiredViewAsType(source, R.id.tv_trigger_date, "field 'tv_trigger_date'", TextView.class);
        target.tv_num_days_months = Utils.findRequiredViewAsType(source, R.id.tv_num_days_months, "field 'tv_num_days_months'", TextView.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.llPayViaEzCredAvailable = Utils.findRequiredViewAsType(source, R.id.llPayViaEzCredAvailable, "field 'llPayViaEzCredAvailable'", LinearLayout.class);
    }

    /**
     * No listeners are set in the constructor, so clearing the fields is all that unbinding needs.
     */
    @Override
    public void unbind() {
        StructureInstallmentAdapter.StructureInstallmentHolder target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_installment_index = null;
        target.tv_edit_installment = null;
        target.tv_fee_amount = null;
        target.tv_tax_amount_label = null;
        target.tv_tax_amount = null;
        target.tv_trigger_date = null;
        target.tv_num_days_months = null;
        target.tv_total_amount = null;
        target.llPayViaEzCredAvailable = null;
    }
}
