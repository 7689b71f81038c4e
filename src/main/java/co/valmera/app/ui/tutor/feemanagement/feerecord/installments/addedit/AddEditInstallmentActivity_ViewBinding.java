/*
 * Connects AddEditInstallmentActivity's view fields and click handlers to views found by id inside
 * a given source view. Each lookup is required and fails if the view is missing or has the wrong
 * type. The date text and the done button get debouncing listeners that call
 * onSelectDateTimeClicked and onDoneClicked. unbind undoes all of this and may only be called
 * once.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments.addedit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AddEditInstallmentActivity_ViewBinding implements Unbinder {
  private AddEditInstallmentActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewSelectDate;

  private View viewDone;

  public AddEditInstallmentActivity_ViewBinding(final AddEditInstallmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_fee_amount = Utils.findRequiredViewAsType(source, R.id.et_fee_amount, "field 'et_fee_amount'",
        EditText.class);
    target.tv_tax_amount_heading = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount_heading, "field 'tv_tax_amount_heading'",
        TextView.class);
    target.tv_tax_amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tv_tax_amount'",
        TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'",
        TextView.class);
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onSelectDateTimeClicked'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    viewSelectDate = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so the date picker or result is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDateTimeClicked();
      }
    });
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    target.spinner_status = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'spinner_status'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddEditInstallmentActivity target = this.target;
    // The target is cleared first, so a second call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_fee_amount = null;
    target.tv_tax_amount_heading = null;
    target.tv_tax_amount = null;
    target.tv_total_amount = null;
    target.tv_select_date = null;
    target.et_notes = null;
    target.spinner_status = null;

    // Removing listeners stops the views from keeping the activity alive through the anonymous
    // listener.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
