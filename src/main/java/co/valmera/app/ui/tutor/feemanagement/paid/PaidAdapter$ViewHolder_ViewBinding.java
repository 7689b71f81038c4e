/*
 * Binds a paid-transaction row's views to the holder's fields by resource id and wires the row's
 * root view to the holder's click handler; unbind reverses both. The constructor does all lookups
 * at once, and unbind can run only once per binding.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class PaidAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaidAdapter.ViewHolder target;

  private View rootView;

  /**
   * Each lookup fails with an exception that names the described field if the id is missing from
   * the row layout or the view has the wrong type.
   */
  public PaidAdapter$ViewHolder_ViewBinding(final PaidAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_payment_mode = Utils.findRequiredViewAsType(source, R.id.iv_payment_mode, "field 'iv_payment_mode'", ImageView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_installment = Utils.findRequiredViewAsType(source, R.id.tv_installment, "field 'tv_installment'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    // The root view is kept so unbind can remove its listener; the debouncing listener drops rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onRootViewClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaidAdapter.ViewHolder target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_payment_mode = null;
    target.tv_amount = null;
    target.tv_installment = null;
    target.tv_date = null;
    target.v_divider = null;
    target.common_layout_footer = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
