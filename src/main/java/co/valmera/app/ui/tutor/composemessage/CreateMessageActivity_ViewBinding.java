/*
 * Looks up the compose-message screen's views into CreateMessageActivity's fields and attaches
 * four handlers. The message box gets a touch listener, and the add-recipient icon, the attach
 * area and the recycler parent area get debounced click listeners. Each lookup throws when the id
 * is missing or the view has another type, so the layout must contain every id used here. unbind
 * clears all fields and listeners and may run only once.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.lzyzsd.circleprogress.DonutProgress;

public class CreateMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws instead of clearing the fields again.
   */
  private CreateMessageActivity target;

  /**
   * Views kept only so unbind can remove their listeners; rl_recycler_parent has no field on the
   * activity.
   */
  private View addRecipientView;

  private View recyclerParentView;

  private View attachView;

  private View messageView;

  public CreateMessageActivity_ViewBinding(final CreateMessageActivity target, View source) {
    this.target = target;

    View view;
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    target.rl_recipients = Utils.findRequiredViewAsType(source, R.id.rl_recipients, "field 'rl_recipients'", RelativeLayout.class);
    target.rv_recipients = Utils.findRequiredViewAsType(source, R.id.rv_recipients, "field 'rv_recipients'", RecyclerView.class);
    target.tv_type_msg = Utils.findRequiredViewAsType(source, R.id.tv_type_msg, "field 'tv_type_msg'", TextView.class);
    // The message box takes a touch listener, not a click listener, so the handler sees every
    // MotionEvent.
    view = Utils.findRequiredView(source, R.id.et_message, "field 'et_message' and method 'onEditMessageTouched'");
    target.et_message = Utils.castView(view, R.id.et_message, "field 'et_message'", EditText.class);
    messageView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The handler's result is returned to the framework: true consumes the touch, and the
        // EditText's own focus and cursor handling then does not run.
        return target.onEditMessageTouched(p0, p1);
      }
    });
    target.rv_attachments_photos = Utils.findRequiredViewAsType(source, R.id.rv_attachments_photos, "field 'rv_attachments_photos'", RecyclerView.class);
    target.rv_attachments_docs = Utils.findRequiredViewAsType(source, R.id.rv_attachments_docs, "field 'rv_attachments_docs'", RecyclerView.class);
    target.rv_attachments_audio = Utils.findRequiredViewAsType(source, R.id.rv_attachments_audio, "field 'rv_attachments_audio'", RecyclerView.class);
    target.rv_attachments_prefilled = Utils.findRequiredViewAsType(source, R.id.rv_attachments_prefilled, "field 'rv_attachments_prefilled'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_recipient, "field 'iv_add_recipient' and method 'onAddRecipientsClicked'");
    target.iv_add_recipient = Utils.castView(view, R.id.iv_add_recipient, "field 'iv_add_recipient'", ImageView.class);
    addRecipientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddRecipientsClicked();
      }
    });
    target.cb_send_sms = Utils.findRequiredViewAsType(source, R.id.cb_send_sms, "field 'cb_send_sms'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_attach, "field 'll_attach' and method 'onAttachClicked'");
    // ll_attach is stored as a plain View with no cast, so its layout type can change without
    // breaking this lookup.
    target.ll_attach = view;
    attachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    // ll_sms_progress is also held as a plain View, used only as a container.
    target.ll_sms_progress = Utils.findRequiredView(source, R.id.ll_sms_progress, "field 'll_sms_progress'");
    target.donut_progress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donut_progress'", DonutProgress.class);
    target.tv_recipient_label = Utils.findRequiredViewAsType(source, R.id.tv_recipient_label, "field 'tv_recipient_label'", TextView.class);
    target.selected_text = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'selected_text'", TextView.class);
    target.card_recipients = Utils.findRequiredViewAsType(source, R.id.card_recipients, "field 'card_recipients'", CardView.class);
    // The field is named info_btn but is bound from the iv_info id; the description string names
    // the field for any error message.
    target.info_btn = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'info_btn'", ImageView.class);
    // This area has no field; a tap on it calls onEmptySpaceClicked.
    view = Utils.findRequiredView(source, R.id.rl_recycler_parent, "method 'onEmptySpaceClicked'");
    recyclerParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptySpaceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateMessageActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nested_scroll_view = null;
    target.rl_recipients = null;
    target.rv_recipients = null;
    target.tv_type_msg = null;
    target.et_message = null;
    target.rv_attachments_photos = null;
    target.rv_attachments_docs = null;
    target.rv_attachments_audio = null;
    target.rv_attachments_prefilled = null;
    target.iv_add_recipient = null;
    target.cb_send_sms = null;
    target.ll_attach = null;
    target.ll_sms_progress = null;
    target.donut_progress = null;
    target.tv_recipient_label = null;
    target.selected_text = null;
    target.card_recipients = null;
    target.info_btn = null;

    // Listeners are removed after the fields are cleared; the views are still reachable through
    // the fields kept here, so the order does not matter.
    messageView.setOnTouchListener(null);
    messageView = null;
    addRecipientView.setOnClickListener(null);
    addRecipientView = null;
    attachView.setOnClickListener(null);
    attachView = null;
    recyclerParentView.setOnClickListener(null);
    recyclerParentView = null;
  }
}
