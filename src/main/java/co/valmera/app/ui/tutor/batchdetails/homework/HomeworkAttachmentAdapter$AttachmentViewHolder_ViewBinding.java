/*
 * Finds an attachment row's views in its layout, assigns them to the holder, and wires its click
 * handling. The attachment image, the download icon and the options container all call
 * onAttachmentImageClicked, while the remove icon calls onRemoveAttachmentClicked. The listeners
 * are DebouncingOnClickListener instances, which are meant to suppress rapid repeated taps. The
 * four clickable views are kept in fields so that unbind can detach their listeners; unbind then
 * clears every reference and throws if called again.
 */
package co.valmera.app.ui.tutor.batchdetails.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class HomeworkAttachmentAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  private HomeworkAttachmentAdapter.AttachmentViewHolder target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewAttachment;

  private View viewRemoveAttachment;

  private View viewDownloadAttachment;

  private View viewOptions;

  public HomeworkAttachmentAdapter$AttachmentViewHolder_ViewBinding(
      final HomeworkAttachmentAdapter.AttachmentViewHolder target, View source) {
    this.target = target;

    View view;
    // One findRequiredView lookup followed by castView both fills the field and receives the
    // listener. A missing view or a view of the wrong type throws, with the description string in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_attachment, "field 'iv_attachment' and method 'onAttachmentImageClicked'");
    target.iv_attachment = Utils.castView(view, R.id.iv_attachment, "field 'iv_attachment'", ImageView.class);
    viewAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachmentImageClicked();
      }
    });
    target.iv_attachment_type = Utils.findRequiredViewAsType(source, R.id.iv_attachment_type, "field 'iv_attachment_type'", ImageView.class);
    target.tv_attachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tv_attachment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remove_attachment, "field 'iv_remove_attachment' and method 'onRemoveAttachmentClicked'");
    target.iv_remove_attachment = Utils.castView(view, R.id.iv_remove_attachment, "field 'iv_remove_attachment'", ImageView.class);
    viewRemoveAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveAttachmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_attachment, "field 'iv_download_attachment' and method 'onAttachmentImageClicked'");
    target.iv_download_attachment = Utils.castView(view, R.id.iv_download_attachment, "field 'iv_download_attachment'", ImageView.class);
    viewDownloadAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachmentImageClicked();
      }
    });
    target.pb_downloading = Utils.findRequiredViewAsType(source, R.id.pb_downloading, "field 'pb_downloading'", ProgressBar.class);
    target.tv_attachment_failed = Utils.findRequiredViewAsType(source, R.id.tv_attachment_failed, "field 'tv_attachment_failed'", TextView.class);
    // The options container gets a click handler but no holder field, so only its view is tracked
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_options, "method 'onAttachmentImageClicked'");
    viewOptions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachmentImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkAttachmentAdapter.AttachmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_attachment = null;
    target.iv_attachment_type = null;
    target.tv_attachment = null;
    target.iv_remove_attachment = null;
    target.iv_download_attachment = null;
    target.pb_downloading = null;
    target.tv_attachment_failed = null;

    // Removing the listeners stops each view from holding an anonymous listener that captures the
    // holder.
    viewAttachment.setOnClickListener(null);
    viewAttachment = null;
    viewRemoveAttachment.setOnClickListener(null);
    viewRemoveAttachment = null;
    viewDownloadAttachment.setOnClickListener(null);
    viewDownloadAttachment = null;
    viewOptions.setOnClickListener(null);
    viewOptions = null;
  }
}
