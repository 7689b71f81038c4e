/*
 * Binds views from an inflated layout to BatchInfoFragment's fields, wires six clickable views to
 * its handler methods, and undoes all of it in unbind. The constructor looks up every view with
 * ButterKnife's required lookups, so a missing id or a wrong view type fails at bind time instead
 * of leaving a null field. Each clickable view is also kept in a private field so unbind can
 * detach its listener later. The done button is the only view that is both a field on the fragment
 * and a click target.
 */
package co.valmera.app.ui.tutor.createbatch.batchinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class BatchInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here is how a second unbind call is detected.
   */
  private BatchInfoFragment target;

  /**
   * This and the other five View fields below are kept only so unbind can remove their click
   * listeners.
   */
  private View doneButtonView;

  private View selectCourseView;

  private View batchNameView;

  private View batchCodeView;

  private View selectSubjectView;

  private View batchCreateDateView;

  public BatchInfoFragment_ViewBinding(final BatchInfoFragment target, View source) {
    this.target = target;

    View view;
    target.et_batch_name = Utils.findRequiredViewAsType(source, R.id.et_batch_name, "field 'et_batch_name'", EditText.class);
    target.et_batch_code = Utils.findRequiredViewAsType(source, R.id.et_batch_code, "field 'et_batch_code'", EditText.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
    target.spinner_categories = Utils.findRequiredViewAsType(source, R.id.spinner_categories, "field 'spinner_categories'", Spinner.class);
    target.tv_select_course = Utils.findRequiredViewAsType(source, R.id.tv_select_course, "field 'tv_select_course'", TextView.class);
    target.tv_select_subject = Utils.findRequiredViewAsType(source, R.id.tv_select_subject, "field 'tv_select_subject'", TextView.class);
    target.tv_batch_create_date = Utils.findRequiredViewAsType(source, R.id.tv_batch_create_date, "field 'tv_batch_create_date'", TextView.class);
    // The done button needs a field and a listener, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.b_done, "field 'b_done' and method 'onSubmitClicked'");
    target.b_done = Utils.castView(view, R.id.b_done, "field 'b_done'", Button.class);
    doneButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // posted through, which keeps a fast double tap from calling onSubmitClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The field named for the batch code is bound to the layout's rl_progress_bar id, not to an id
    // of its own name.
    target.rl_progress_bar_batch_code = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar_batch_code'", RelativeLayout.class);
    target.ll_categories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'll_categories'", LinearLayout.class);
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.ll_subjects = Utils.findRequiredViewAsType(source, R.id.ll_subjects, "field 'll_subjects'", LinearLayout.class);
    // This view and the four bound after it get only click handlers and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_select_course, "method 'onSelectCourseClicked'");
    selectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCourseClicked();
      }
    });
    // Clicks on the tv_batch_name view, not on the et_batch_name edit text, trigger
    // onEnterBatchNameClicked; the batch code pair below is wired the same way.
    view = Utils.findRequiredView(source, R.id.tv_batch_name, "method 'onEnterBatchNameClicked'");
    batchNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterBatchNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_code, "method 'onEnterBatchCodeClicked'");
    batchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterBatchCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_subject, "method 'onSelectSubjectClicked'");
    selectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSubjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_batch_create_date, "method 'onSelectBatchCreationClicked'");
    batchCreateDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBatchCreationClicked();
      }
    });
  }

  /**
   * The target is copied to a local before this.target is cleared, so the fields can still be
   * nulled afterwards. A second call finds null and throws.
   */
  @Override
  public void unbind() {
    BatchInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view tree be collected while the fragment object itself
    // may live on.
    target.et_batch_name = null;
    target.et_batch_code = null;
    target.iv_tick = null;
    target.spinner_categories = null;
    target.tv_select_course = null;
    target.tv_select_subject = null;
    target.tv_batch_create_date = null;
    target.b_done = null;
    target.progressBar = null;
    target.rl_progress_bar_batch_code = null;
    target.ll_categories = null;
    target.ll_course = null;
    target.ll_subjects = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the fragment.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    selectCourseView.setOnClickListener(null);
    selectCourseView = null;
    batchNameView.setOnClickListener(null);
    batchNameView = null;
    batchCodeView.setOnClickListener(null);
    batchCodeView = null;
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    batchCreateDateView.setOnClickListener(null);
    batchCreateDateView = null;
  }
}
