/*
 * Links RecordPaymentActivity's annotated fields to views in the inflated layout and wires three
 * click targets to its handler methods. The constructor looks up each view by id, and the required
 * lookups throw an exception naming the field if a view is missing or of the wrong type. unbind
 * clears the same fields and listeners, so the activity must not touch bound views after that.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.valmera.app.ui.custom.NoDefaultSpinner;
import co.valmera.aryains.R;

public class RecordPaymentActivity_ViewBinding implements Unbinder {
  private RecordPaymentActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View doneView;

  private View selectPaymentModeView;

  private View receiptDateView;

  public RecordPaymentActivity_ViewBinding(final RecordPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_due_date = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tv_due_date'", TextView.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_select_payment_mode, "field 'tv_select_payment_mode' and method 'onShowSpinnerClicked'");
    target.tv_select_payment_mode = Utils.castView(view, R.id.tv_select_payment_mode, "field 'tv_select_payment_mode'", TextView.class);
    selectPaymentModeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSpinnerClicked();
      }
    });
    target.spinner_payment_mode = Utils.findRequiredViewAsType(source, R.id.spinner_payment_mode, "field 'spinner_payment_mode'", NoDefaultSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_receipt_date, "field 'tv_receipt_date' and method 'onReceiptDateChangeClicked'");
    target.tv_receipt_date = Utils.castView(view, R.id.tv_receipt_date, "field 'tv_receipt_date'", TextView.class);
    receiptDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceiptDateChangeClicked();
      }
    });
    target.cb_send_sms_payment_mode = Utils.findRequiredViewAsType(source, R.id.cb_send_sms_payment_mode, "field 'cb_send_sms_payment_mode'", CheckBox.class);
    // The field name and view id differ: cb_send_sms_receipt reads the invoice-receipt checkbox.
    target.cb_send_sms_receipt = Utils.findRequiredViewAsType(source, R.id.cb_send_invoice_receipt, "field 'cb_send_sms_receipt'", CheckBox.class);
    // Done has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordPaymentActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_amount = null;
    target.tv_due_date = null;
    target.et_notes = null;
    target.tv_select_payment_mode = null;
    target.spinner_payment_mode = null;
    target.tv_receipt_date = null;
    target.cb_send_sms_payment_mode = null;
    target.cb_send_sms_receipt = null;

    selectPaymentModeView.setOnClickListener(null);
    selectPaymentModeView = null;
    receiptDateView.setOnClickListener(null);
    receiptDateView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
