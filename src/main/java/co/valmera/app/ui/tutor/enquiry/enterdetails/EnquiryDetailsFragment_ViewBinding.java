/*
 * Binds the views of an EnquiryDetailsFragment layout to the fragment's fields and sends clicks on
 * eight of those views to the fragment's handler methods. The constructor looks up each view by
 * resource id under the given root view and casts it to the expected widget type. For each
 * clickable view it keeps the raw View in a private field and attaches a DebouncingOnClickListener
 * that calls the matching handler. unbind nulls the fragment's view fields, detaches those eight
 * listeners, and can succeed only once per binding.
 */
package co.valmera.app.ui.tutor.enquiry.enterdetails;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.app.ui.custom.NoDefaultSpinner;
import co.valmera.aryains.R;

public class EnquiryDetailsFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and that null marks the binding as already cleared.
   */
  private EnquiryDetailsFragment target;

  /**
   * These eight fields keep only the clickable views, so that unbind can still reach them to
   * remove their listeners after the target's fields have been nulled.
   */
  private View iv_pick_contact_view;

  private View tv_select_source_view;

  private View tv_select_date_view;

  private View b_done_view;

  private View iv_add_lead_view;

  private View tv_enquiry_date_view;

  private View tv_select_enquiry_view;

  private View tv_select_follow_up_view;

  public EnquiryDetailsFragment_ViewBinding(final EnquiryDetailsFragment target, View source) {
    this.target = target;

    // This variable is reused for every clickable view: the raw View is needed both for the cast
    // field and for attaching the listener.
    View view;
    // If the id is missing from the layout, ButterKnife throws IllegalStateException. The quoted
    // description names the field in that error message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The lookup and the cast are split so the uncast View can be kept and given a listener. Its
    // description names both the field and the handler method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_pick_contact, "field 'iv_pick_contact' and method 'onPickContactClicked'");
    target.iv_pick_contact = Utils.castView(view, R.id.iv_pick_contact, "field 'iv_pick_contact'", ImageView.class);
    iv_pick_contact_view = view;
    // A DebouncingOnClickListener ignores taps that arrive in quick succession, so a rapid double
    // tap calls onPickContactClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickContactClicked();
      }
    });
    target.et_subject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'et_subject'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_source, "field 'tv_select_source' and method 'onSelectSourceClicked'");
    target.tv_select_source = Utils.castView(view, R.id.tv_select_source, "field 'tv_select_source'", TextView.class);
    tv_select_source_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectSourceClicked();
      }
    });
    // Both spinners are bound as NoDefaultSpinner, so a view of another type under that id fails
    // the cast.
    target.spinner_source = Utils.findRequiredViewAsType(source, R.id.spinner_source, "field 'spinner_source'", NoDefaultSpinner.class);
    target.spinner_followup_type = Utils.findRequiredViewAsType(source, R.id.spinner_followup_type, "field 'spinner_followup_type'", NoDefaultSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onSelectDateTimeClicked'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    tv_select_date_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectDateTimeClicked();
      }
    });
    target.spinner_enquiry_status = Utils.findRequiredViewAsType(source, R.id.spinner_enquiry_status, "field 'spinner_enquiry_status'", NoDefaultSpinner.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    // The same pattern is used for the done button: it is bound as a Button field and its clicks
    // call onDoneClicked.
    view = Utils.findRequiredView(source, R.id.b_done, "field 'b_done' and method 'onDoneClicked'");
    target.b_done = Utils.castView(view, R.id.b_done, "field 'b_done'", Button.class);
    b_done_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDoneClicked();
      }
    });
    // Here the field name and the resource id differ: the field tv_lead is bound to
    // R.id.tv_lead_name.
    target.tv_lead = Utils.findRequiredViewAsType(source, R.id.tv_lead_name, "field 'tv_lead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_lead, "field 'iv_add_lead' and method 'onAssignLeadClick'");
    target.iv_add_lead = Utils.castView(view, R.id.iv_add_lead, "field 'iv_add_lead'", ImageView.class);
    iv_add_lead_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAssignLeadClick();
      }
    });
    target.tv_select_followup_type = Utils.findRequiredViewAsType(source, R.id.tv_select_followup_type, "field 'tv_select_followup_type'", TextView.class);
    target.tv_select_followup_date = Utils.findRequiredViewAsType(source, R.id.tv_select_followup_date, "field 'tv_select_followup_date'", TextView.class);
    target.tv_select_enquiry_status = Utils.findRequiredViewAsType(source, R.id.tv_select_enquiry_status, "field 'tv_select_enquiry_status'", TextView.class);
    // The enquiry-date text view is a click target with its own handler,
    // onSelectEnquiryDateClicked. The follow-up date field just above only gets a field binding.
    view = Utils.findRequiredView(source, R.id.tv_enquiry_date, "field 'tv_enquiry_date' and method 'onSelectEnquiryDateClicked'");
    target.tv_enquiry_date = Utils.castView(view, R.id.tv_enquiry_date, "field 'tv_enquiry_date'", TextView.class);
    tv_enquiry_date_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectEnquiryDateClicked();
      }
    });
    target.tv_send_sms = Utils.findRequiredViewAsType(source, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    target.cb_send_sms = Utils.findRequiredViewAsType(source, R.id.cb_send_sms, "field 'cb_send_sms'", CheckBox.class);
    // The handler name onSelectEnquiryeClicked must match the fragment's method exactly as spelled
    // here.
    view = Utils.findRequiredView(source, R.id.tv_select_enquiry, "field 'tv_select_enquiry' and method 'onSelectEnquiryeClicked'");
    target.tv_select_enquiry = Utils.castView(view, R.id.tv_select_enquiry, "field 'tv_select_enquiry'", TextView.class);
    tv_select_enquiry_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectEnquiryeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_follow_up, "field 'tv_select_follow_up' and method 'onSelectFollowClicked'");
    target.tv_select_follow_up = Utils.castView(view, R.id.tv_select_follow_up, "field 'tv_select_follow_up'", TextView.class);
    tv_select_follow_up_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectFollowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call finds null and throws instead of clearing twice.
    EnquiryDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set is cleared here, so the fragment keeps no references
    // into the unbound layout.
    target.et_name = null;
    target.et_phone = null;
    target.iv_pick_contact = null;
    target.et_subject = null;
    target.tv_select_source = null;
    target.spinner_source = null;
    target.spinner_followup_type = null;
    target.tv_select_date = null;
    target.spinner_enquiry_status = null;
    target.et_notes = null;
    target.b_done = null;
    target.tv_lead = null;
    target.iv_add_lead = null;
    target.tv_select_followup_type = null;
    target.tv_select_followup_date = null;
    target.tv_select_enquiry_status = null;
    target.tv_enquiry_date = null;
    target.tv_send_sms = null;
    target.cb_send_sms = null;
    target.tv_select_enquiry = null;
    target.tv_select_follow_up = null;

    // Each listener is an anonymous class that captures target. Removing it stops the old views
    // from reaching the fragment, and nulling the field drops the binding's own reference.
    iv_pick_contact_view.setOnClickListener(null);
    iv_pick_contact_view = null;
    tv_select_source_view.setOnClickListener(null);
    tv_select_source_view = null;
    tv_select_date_view.setOnClickListener(null);
    tv_select_date_view = null;
    b_done_view.setOnClickListener(null);
    b_done_view = null;
    iv_add_lead_view.setOnClickListener(null);
    iv_add_lead_view = null;
    tv_enquiry_date_view.setOnClickListener(null);
    tv_enquiry_date_view = null;
    tv_select_enquiry_view.setOnClickListener(null);
    tv_select_enquiry_view = null;
    tv_select_follow_up_view.setOnClickListener(null);
    tv_select_follow_up_view = null;
  }
}
