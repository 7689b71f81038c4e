/*
 * Wires the test timings fragment's views and handlers. The constructor looks up each required
 * view under source, casts it to the field's type and stores it on target. Views with a handler
 * also get a listener that forwards to a target method, and those views are kept in the private
 * fields so unbind can detach them. unbind nulls every field and listener it set, and a second
 * call throws.
 */
package co.valmera.app.ui.tutor.createtest.testtimings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

/**
 * Binds the test timings fragment's fields, its date, time and done clicks and its two check
 * boxes to the views under the given source view; unbind may be called only once.
 */
public class TestTimingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  private TestTimingsFragment target;

  /**
   * These view fields exist only so unbind can remove their listeners; the done view and three of
   * the date views have no fragment field, so these are their only references.
   */
  private View cbNoaView;

  private View cbSendSmsTestView;

  private View tvDoneView;

  private View tvSelectDateView;

  private View tvSelectEndDateView;

  private View tvSelectResultDateView;

  private View tvSelectStartDateView;

  private View tvSelectTimeView;

  public TestTimingsFragment_ViewBinding(final TestTimingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing under source, and the quoted description names the
    // field or method in that error; the typed form also fails when the view is of another class.
    target.swToShowTestResult = Utils.findRequiredViewAsType(source, R.id.swToShowTestResult, "field 'swToShowTestResult'", SwitchCompat.class);
    target.ll_offline_proprofs_time = Utils.findRequiredView(source, R.id.ll_offline_proprofs_time, "field 'll_offline_proprofs_time'");
    target.ll_cms_time = Utils.findRequiredView(source, R.id.ll_cms_time, "field 'll_cms_time'");
    target.ll_noa = Utils.findRequiredView(source, R.id.ll_noa, "field 'll_noa'");
    target.rb_specific_date = Utils.findRequiredViewAsType(source, R.id.rb_specific_date, "field 'rb_specific_date'", RadioButton.class);
    target.rb_deadline = Utils.findRequiredViewAsType(source, R.id.rb_deadline, "field 'rb_deadline'", RadioButton.class);
    target.tv_select_start_time = Utils.findRequiredViewAsType(source, R.id.tv_select_start_time, "field 'tv_select_start_time'", TextView.class);
    target.tv_select_end_time = Utils.findRequiredViewAsType(source, R.id.tv_select_end_time, "field 'tv_select_end_time'", TextView.class);
    // A view with both a field and a click method is looked up once, cast for the field, and kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onSelectDateClicked'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    tvSelectDateView = view;
    // ButterKnife's debouncing listener ignores further clicks on any bound view until the main
    // thread runs its next posted task, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tv_select_time' and method 'onSelectTimeClicked'");
    target.tv_select_time = Utils.castView(view, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimeClicked();
      }
    });
    target.cb_remind_sms_test = Utils.findRequiredViewAsType(source, R.id.cb_remind_sms_test, "field 'cb_remind_sms_test'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_send_sms_test, "field 'cb_send_sms_test' and method 'onSendSmsCheck'");
    target.cb_send_sms_test = Utils.castView(view, R.id.cb_send_sms_test, "field 'cb_send_sms_test'", CheckBox.class);
    // Checked changes are not debounced: every change calls onSendSmsCheck with the button and its
    // new state, including changes made by setChecked in code.
    cbSendSmsTestView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSendSmsCheck(p0, p1);
      }
    });
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tvDeadline, "field 'tvDeadline'", TextView.class);
    target.tvOnSpecificDate = Utils.findRequiredViewAsType(source, R.id.tvOnSpecificDate, "field 'tvOnSpecificDate'", TextView.class);
    target.ll_test_result_settings = Utils.findRequiredViewAsType(source, R.id.ll_test_result_settings, "field 'll_test_result_settings'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.ll_test_specific_time = Utils.findRequiredViewAsType(source, R.id.ll_test_specific_time, "field 'll_test_specific_time'", LinearLayout.class);
    target.tv_specific_date = Utils.findRequiredViewAsType(source, R.id.tv_specific_date, "field 'tv_specific_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_noa, "field 'cb_noa' and method 'onNoaCbClicked'");
    target.cb_noa = Utils.castView(view, R.id.cb_noa, "field 'cb_noa'", CheckBox.class);
    cbNoaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onNoaCbClicked(p0, p1);
      }
    });
    target.et_no_of_attempts = Utils.findRequiredViewAsType(source, R.id.et_no_of_attempts, "field 'et_no_of_attempts'", EditText.class);
    // Only a click method is bound here, so the view is neither cast nor stored on the fragment;
    // the end, result and start date views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onDoneClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_end_date, "method 'onSelectEndDateClicked'");
    tvSelectEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_result_date, "method 'onSelectResultDate'");
    tvSelectResultDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectResultDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_start_date, "method 'onSelectStartDateClicked'");
    tvSelectStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartDateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestTimingsFragment target = this.target;
    // The target is read into a local and cleared at once, so a second call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding them.
    target.swToShowTestResult = null;
    target.ll_offline_proprofs_time = null;
    target.ll_cms_time = null;
    target.ll_noa = null;
    target.rb_specific_date = null;
    target.rb_deadline = null;
    target.tv_select_start_time = null;
    target.tv_select_end_time = null;
    target.tv_select_date = null;
    target.tv_select_time = null;
    target.cb_remind_sms_test = null;
    target.cb_send_sms_test = null;
    target.tvDeadline = null;
    target.tvOnSpecificDate = null;
    target.ll_test_result_settings = null;
    target.tvNote = null;
    target.ll_test_specific_time = null;
    target.tv_specific_date = null;
    target.cb_noa = null;
    target.et_no_of_attempts = null;

    ((CompoundButton) cbNoaView).setOnCheckedChangeListener(null);
    cbNoaView = null;
    ((CompoundButton) cbSendSmsTestView).setOnCheckedChangeListener(null);
    cbSendSmsTestView = null;
    // As with the two check boxes above, each listener is removed before its reference is dropped;
    // the anonymous listeners capture target, so this also ends each view's hold on the fragment.
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    tvSelectEndDateView.setOnClickListener(null);
    tvSelectEndDateView = null;
    tvSelectResultDateView.setOnClickListener(null);
    tvSelectResultDateView = null;
    tvSelectStartDateView.setOnClickListener(null);
    tvSelectStartDateView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
  }
}
