/*
 * Butter Knife binding for FeeRecordActivity. The constructor looks up each view by id in the
 * source view and assigns it to a field of the activity. For five views it also attaches
 * debouncing click listeners that call the activity's handler methods. unbind reverses all of
 * this: it nulls the activity's view fields and detaches the listeners. It must run at most once,
 * because a second call throws. A required view missing from the layout makes the constructor
 * throw, with the quoted description naming the field or method that needed it.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class FeeRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private FeeRecordActivity target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners. Three of them
   * (student, fee structure, done) have no field on the activity, so this class holds the only
   * reference to them.
   */
  private View viewSelectStudent;

  private View viewSelectFeeStructure;

  private View viewSelectDate;

  private View viewGstType;

  private View viewDone;

  public FeeRecordActivity_ViewBinding(final FeeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.et_transaction_name = Utils.findRequiredViewAsType(source, R.id.et_transaction_name, "field 'et_transaction_name'", EditText.class);
    // tv_select_date is both a field and a click target, so it is found once as a plain View and
    // then cast, and that same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onSelectDateClicked'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    viewSelectDate = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the date
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gst_type, "field 'tv_gst_type' and method 'onSelectGstTypeClicked'");
    target.tv_gst_type = Utils.castView(view, R.id.tv_gst_type, "field 'tv_gst_type'", TextView.class);
    viewGstType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectGstTypeClicked();
      }
    });
    // The views from here up to ll_help_videos are only bound to fields and get no listeners.
    target.tv_gst_label = Utils.findRequiredViewAsType(source, R.id.tv_gst_label, "field 'tv_gst_label'", TextView.class);
    target.tv_fee_structure = Utils.findRequiredViewAsType(source, R.id.tv_fee_structure, "field 'tv_fee_structure'", TextView.class);
    target.et_discount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'et_discount'", EditText.class);
    target.spinner_handling_charge = Utils.findRequiredViewAsType(source, R.id.spinner_handling_charge, "field 'spinner_handling_charge'", Spinner.class);
    target.llEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.llEzCreditLearnMore, "field 'llEzCreditLearnMore'", LinearLayout.class);
    target.tvEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.tvEzCreditLearnMore, "field 'tvEzCreditLearnMore'", TextView.class);
    target.tvEzCredStatus = Utils.findRequiredViewAsType(source, R.id.tvEzCredStatus, "field 'tvEzCredStatus'", TextView.class);
    target.llEzCreditContainer = Utils.findRequiredViewAsType(source, R.id.llEzCreditContainer, "field 'llEzCreditContainer'", LinearLayout.class);
    target.tvEmiSchemes = Utils.findRequiredViewAsType(source, R.id.tvEmiSchemes, "field 'tvEmiSchemes'", TextView.class);
    target.cbAllowEzCredit = Utils.findRequiredViewAsType(source, R.id.cbAllowEzCredit, "field 'cbAllowEzCredit'", CheckBox.class);
    target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    // ll_select_student is bound only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_select_student, "method 'onSelectStudentClicked'");
    viewSelectStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectStudentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_fee_structure, "method 'onSelectFeeStructureClicked'");
    viewSelectFeeStructure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFeeStructureClicked();
      }
    });
    // The b_done button routes to onNextClicked; the handler's name differs from the view id.
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onNextClicked'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then cleared first, so a repeated unbind hits the null
    // check and throws instead of nulling twice.
    FeeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the layout once the bindings are
    // released.
    target.tv_student_name = null;
    target.et_transaction_name = null;
    target.tv_select_date = null;
    target.tv_gst_type = null;
    target.tv_gst_label = null;
    target.tv_fee_structure = null;
    target.et_discount = null;
    target.spinner_handling_charge = null;
    target.llEzCreditLearnMore = null;
    target.tvEzCreditLearnMore = null;
    target.tvEzCredStatus = null;
    target.llEzCreditContainer = null;
    target.tvEmiSchemes = null;
    target.cbAllowEzCredit = null;
    target.ll_help_videos = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from keeping
    // the activity reachable.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewGstType.setOnClickListener(null);
    viewGstType = null;
    viewSelectStudent.setOnClickListener(null);
    viewSelectStudent = null;
    viewSelectFeeStructure.setOnClickListener(null);
    viewSelectFeeStructure = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
