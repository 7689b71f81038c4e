/*
 * Connects the fee-structure screen's layout views to its fields and routes three clicks to its
 * handler methods. The constructor looks up each view by id in the source view and assigns it to
 * the target. Three of the views also get a click listener, and the binding keeps them in its own
 * fields. unbind reverses all of this once: it nulls every target field and detaches and forgets
 * the three listeners, and a second call throws.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class FeeStructureActivity_ViewBinding implements Unbinder {
  private FeeStructureActivity target;

  /**
   * Holds the tax-option view so unbind can remove its click listener after the target's field has
   * been cleared.
   */
  private View taxOptionView;

  private View batchesView;

  private View createInstallmentsView;

  /**
   * Every lookup is a required one: if an id is absent from the source layout, or the view has the
   * wrong type, binding fails at that lookup and the later fields stay unassigned.
   */
  public FeeStructureActivity_ViewBinding(final FeeStructureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_template_name = Utils.findRequiredViewAsType(source, R.id.et_template_name, "field 'et_template_name'", EditText.class);
    target.et_fee_amount = Utils.findRequiredViewAsType(source, R.id.et_fee_amount, "field 'et_fee_amount'", EditText.class);
    // The description string names both the field and the method, so a failure message points at
    // both uses of this view.
    view = Utils.findRequiredView(source, R.id.ll_tax_option, "field 'll_tax_option' and method 'onTaxOptionClicked'");
    target.ll_tax_option = view;
    taxOptionView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap calls onTaxOptionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaxOptionClicked();
      }
    });
    target.tv_tax_option = Utils.findRequiredViewAsType(source, R.id.tv_tax_option, "field 'tv_tax_option'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.et_num_installments = Utils.findRequiredViewAsType(source, R.id.et_num_installments, "field 'et_num_installments'", EditText.class);
    target.sw_auto_fee_structure = Utils.findRequiredViewAsType(source, R.id.sw_auto_fee_structure, "field 'sw_auto_fee_structure'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_batches, "field 'll_batches' and method 'onBatchesListClicked'");
    target.ll_batches = view;
    batchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchesListClicked();
      }
    });
    target.tv_batches = Utils.findRequiredViewAsType(source, R.id.tv_batches, "field 'tv_batches'", TextView.class);
    target.tv_installment_number_label = Utils.findRequiredViewAsType(source, R.id.tv_installment_number_label, "field 'tv_installment_number_label'", TextView.class);
    target.spinner_installment_number = Utils.findRequiredViewAsType(source, R.id.spinner_installment_number, "field 'spinner_installment_number'", Spinner.class);
    // This is looked up as a plain View first so that the same reference can carry the listener,
    // then cast to Button for the field. The cast fails if the layout uses a different widget
    // type.
    view = Utils.findRequiredView(source, R.id.btn_create_installments, "field 'btn_create_installments' and method 'onCreateInstallmentClicked'");
    target.btn_create_installments = Utils.castView(view, R.id.btn_create_installments, "field 'btn_create_installments'", Button.class);
    // Only these three views have their references kept separately, because only they carry
    // listeners that unbind must detach.
    createInstallmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateInstallmentClicked();
      }
    });
    target.llEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.llEzCreditLearnMore, "field 'llEzCreditLearnMore'", LinearLayout.class);
    target.tvEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.tvEzCreditLearnMore, "field 'tvEzCreditLearnMore'", TextView.class);
    target.tvEzCredStatus = Utils.findRequiredViewAsType(source, R.id.tvEzCredStatus, "field 'tvEzCredStatus'", TextView.class);
    target.llEzCreditContainer = Utils.findRequiredViewAsType(source, R.id.llEzCreditContainer, "field 'llEzCreditContainer'", LinearLayout.class);
    target.tvEmiSchemes = Utils.findRequiredViewAsType(source, R.id.tvEmiSchemes, "field 'tvEmiSchemes'", TextView.class);
    target.cbAllowEzCred = Utils.findRequiredViewAsType(source, R.id.cbAllowEzCred, "field 'cbAllowEzCred'", CheckBox.class);
  }

  /**
   * The binding can be used once. Clearing target first makes any later unbind call hit the null
   * check and throw.
   */
  @Override
  public void unbind() {
    FeeStructureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_template_name = null;
    target.et_fee_amount = null;
    target.ll_tax_option = null;
    target.tv_tax_option = null;
    target.tv_total_amount = null;
    target.et_num_installments = null;
    target.sw_auto_fee_structure = null;
    target.ll_batches = null;
    target.tv_batches = null;
    target.tv_installment_number_label = null;
    target.spinner_installment_number = null;
    target.btn_create_installments = null;
    target.llEzCreditLearnMore = null;
    target.tvEzCreditLearnMore = null;
    target.tvEzCredStatus = null;
    target.llEzCreditContainer = null;
    target.tvEmiSchemes = null;
    target.cbAllowEzCred = null;

    // The listeners are anonymous classes that capture the activity, so detaching them stops views
    // that outlive the screen from keeping it reachable.
    taxOptionView.setOnClickListener(null);
    taxOptionView = null;
    batchesView.setOnClickListener(null);
    batchesView = null;
    createInstallmentsView.setOnClickListener(null);
    createInstallmentsView = null;
  }
}
