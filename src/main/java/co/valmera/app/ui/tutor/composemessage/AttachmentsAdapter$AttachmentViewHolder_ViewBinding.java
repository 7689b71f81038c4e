/*
 * Binds the attachment row's views into the view holder's fields and routes taps on four views to
 * the holder's click handlers. Each lookup fails with an exception when the id is missing from the
 * row layout or the view has another type. Both the preview image and the options container call
 * onAttachmentImageClicked. The constructor fills every field. unbind reverses all assignments and
 * listeners, and it may run only once.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AttachmentsAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null in unbind, which marks the bindings as cleared and
   * makes a second unbind throw.
   */
  private AttachmentsAdapter.AttachmentViewHolder target;

  /**
   * These four views are kept only so unbind can detach their click listeners; no other code reads
   * them.
   */
  private View downloadAttachmentView;

  private View attachmentView;

  private View removeAttachmentView;

  private View optionsView;

  public AttachmentsAdapter$AttachmentViewHolder_ViewBinding(
      final AttachmentsAdapter.AttachmentViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and handler for that error message.
    view = Utils.findRequiredView(source, R.id.iv_attachment, "field 'iv_attachment' and method 'onAttachmentImageClicked'");
    target.iv_attachment = Utils.castView(view, R.id.iv_attachment, "field 'iv_attachment'", ImageView.class);
    attachmentView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentImageClicked();
      }
    });
    target.iv_attachment_type = Utils.findRequiredViewAsType(source, R.id.iv_attachment_type, "field 'iv_attachment_type'", ImageView.class);
    target.tv_attachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tv_attachment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_attachment, "field 'iv_remove_attachment' and method 'onRemoveAttachmentClicked'");
    target.iv_remove_attachment = Utils.castView(view, R.id.iv_remove_attachment, "field 'iv_remove_attachment'", ImageView.class);
    removeAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAttachmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_attachment, "field 'iv_download_attachment' and method 'onAttachmentDownloadClicked'");
    target.iv_download_attachment = Utils.castView(view, R.id.iv_download_attachment, "field 'iv_download_attachment'", ImageView.class);
    downloadAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentDownloadClicked();
      }
    });
    target.pb_downloading = Utils.findRequiredViewAsType(source, R.id.pb_downloading, "field 'pb_downloading'", ProgressBar.class);
    // ll_options has no field on the holder; the view is looked up only to attach the same handler
    // as the preview image.
    view = Utils.findRequiredView(source, R.id.ll_options, "method 'onAttachmentImageClicked'");
    optionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AttachmentsAdapter.AttachmentViewHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_attachment = null;
    target.iv_attachment_type = null;
    target.tv_attachment = null;
    target.iv_remove_attachment = null;
    target.iv_download_attachment = null;
    target.pb_downloading = null;

    // Listeners are removed so the row views no longer hold a reference to the holder once the
    // bindings are cleared.
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    removeAttachmentView.setOnClickListener(null);
    removeAttachmentView = null;
    downloadAttachmentView.setOnClickListener(null);
    downloadAttachmentView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
  }
}
