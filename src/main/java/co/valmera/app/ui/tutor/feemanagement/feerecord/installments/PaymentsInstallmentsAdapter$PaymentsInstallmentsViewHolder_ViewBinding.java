/*
 * Binds one instalment row's views into the view holder's fields and wires four clickable text
 * views to the holder's click methods. The constructor looks up each view by id in the row, casts
 * it to the field's type, and keeps the four clickable views in its own fields so that unbind can
 * detach their listeners later. unbind clears the holder's fields and those listeners, and can run
 * only once per binding, because a second call throws.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class PaymentsInstallmentsAdapter$PaymentsInstallmentsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private PaymentsInstallmentsAdapter.PaymentsInstallmentsViewHolder target;

  /**
   * This and the next three view fields are kept only so unbind can remove the click listeners set
   * in the constructor.
   */
  private View remarksView;

  private View downloadView;

  private View editView;

  private View deleteView;

  public PaymentsInstallmentsAdapter$PaymentsInstallmentsViewHolder_ViewBinding(final PaymentsInstallmentsAdapter.PaymentsInstallmentsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_instalment_name = Utils.findRequiredViewAsType(source, R.id.tv_instalment_name, "field 'tv_instalment_name'", TextView.class);
    target.tv_instalment_is_paid = Utils.findRequiredViewAsType(source, R.id.tv_instalment_is_paid, "field 'tv_instalment_is_paid'", TextView.class);
    // findRequiredView throws if the id is absent from the row layout; the description names both
    // the field and the handler method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_instalment_view_notes, "field 'tv_instalment_view_notes' and method 'onViewRemarksClicked'");
    target.tv_instalment_view_notes = Utils.castView(view, R.id.tv_instalment_view_notes, "field 'tv_instalment_view_notes'", TextView.class);
    remarksView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been
    // processed, so a quick double tap reaches onViewRemarksClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRemarksClicked();
      }
    });
    target.tv_instalment_tax_heading = Utils.findRequiredViewAsType(source, R.id.tv_instalment_tax_heading, "field 'tv_instalment_tax_heading'", TextView.class);
    target.tv_instalment_fee_amount = Utils.findRequiredViewAsType(source, R.id.tv_instalment_fee_amount, "field 'tv_instalment_fee_amount'", TextView.class);
    target.tv_instalment_tax_amount = Utils.findRequiredViewAsType(source, R.id.tv_instalment_tax_amount, "field 'tv_instalment_tax_amount'", TextView.class);
    target.tv_instalment_due_date_heading = Utils.findRequiredViewAsType(source, R.id.tv_instalment_due_date_heading, "field 'tv_instalment_due_date_heading'", TextView.class);
    target.tv_instalment_due_date = Utils.findRequiredViewAsType(source, R.id.tv_instalment_due_date, "field 'tv_instalment_due_date'", TextView.class);
    target.tv_instalment_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_instalment_total_amount, "field 'tv_instalment_total_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_instalment_download, "field 'tv_instalment_download' and method 'onDownloadClicked'");
    target.tv_instalment_download = Utils.castView(view, R.id.tv_instalment_download, "field 'tv_instalment_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instalment_edit, "field 'tv_instalment_edit' and method 'onEditClicked'");
    target.tv_instalment_edit = Utils.castView(view, R.id.tv_instalment_edit, "field 'tv_instalment_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instalment_delete, "field 'tv_instalment_delete' and method 'onDeleteClicked'");
    target.tv_instalment_delete = Utils.castView(view, R.id.tv_instalment_delete, "field 'tv_instalment_delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    // The divider is bound as a plain View, so no cast is needed.
    target.view_vertical_divider = Utils.findRequiredView(source, R.id.view_vertical_divider, "field 'view_vertical_divider'");
    target.llPayViaEzCredAvailable = Utils.findRequiredViewAsType(source, R.id.llPayViaEzCredAvailable, "field 'llPayViaEzCredAvailable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentsInstallmentsAdapter.PaymentsInstallmentsViewHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_instalment_name = null;
    target.tv_instalment_is_paid = null;
    target.tv_instalment_view_notes = null;
    target.tv_instalment_tax_heading = null;
    target.tv_instalment_fee_amount = null;
    target.tv_instalment_tax_amount = null;
    target.tv_instalment_due_date_heading = null;
    target.tv_instalment_due_date = null;
    target.tv_instalment_total_amount = null;
    target.tv_instalment_download = null;
    target.tv_instalment_edit = null;
    target.tv_instalment_delete = null;
    target.view_vertical_divider = null;
    target.llPayViaEzCredAvailable = null;

    // Removing the listeners drops the anonymous classes' reference to the holder, so the views no
    // longer keep it reachable.
    remarksView.setOnClickListener(null);
    remarksView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
