/*
 * Lists homework attachments in a RecyclerView, showing each file's name, a type icon, an
 * upload-failure label, and a download icon when no copy is found on disk. Tapping a row either
 * notifies the listener or, in download mode, opens the local file, opens an already-downloaded
 * batch file, or starts a download. A successful download opens the file, and a failed one opens a
 * PDF viewer with the attachment's URL. The presenter supplies file names, extensions and the
 * batch code used to find stored batch files. Removing a row logs an analytics event and then asks
 * the listener to delete it.
 */
package co.valmera.app.ui.tutor.batchdetails.homework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.base.BatchMvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.ui.common.utils.download.DownloadCallback;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkAttachmentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference from the constructor, and positions index it directly.
     */
    private ArrayList<Attachment> attachments;
    private BatchMvpPresenter<? extends MvpView> attachmentHelper;
    private OnAttachmentActionListener listener;
    /**
     * Off by default, in which case taps go to listener.onAttachmentTapped instead of opening or
     * downloading files.
     */
    private boolean downloadMode = false;
    /**
     * Read once when each holder is created. bindAttachment then overrides the download icon for
     * each row based on whether the file exists.
     */
    private boolean showDownloadIcon;
    private boolean showRemoveIcon;

    public HomeworkAttachmentAdapter(Context context, ArrayList<Attachment> attachments,
                                     BatchMvpPresenter<? extends MvpView> attachmentHelper,
                                     boolean showDownloadIcon, boolean showRemoveIcon) {
        this.context = context;
        this.attachments = attachments;
        this.attachmentHelper = attachmentHelper;
        this.showDownloadIcon = showDownloadIcon;
        this.showRemoveIcon = showRemoveIcon;
    }

    public void setListener(OnAttachmentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Positions at or beyond the size are ignored: with 3 items, position 3 is skipped. A negative
     * position still reaches set and throws.
     */
    public void updateAttachment(int position, Attachment attachment) {
        if (position < attachments.size()) {
            attachments.set(position, attachment);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAttachment((AttachmentViewHolder) holder, position);
    }

    /**
     * Does not notify the adapter; taps read the flag when they happen, so only later taps are
     * affected.
     */
    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
    }

    public AttachmentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_homework_attachments, parent, false);
        return new AttachmentViewHolder(view);
    }

    public void bindAttachment(AttachmentViewHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        // Name priority is the local path's file name, then the stored file name, then the name
        // derived from the URL.
        if (TextUtils.isEmpty(attachment.getLocalPath())) {
            if (TextUtils.isEmpty(attachment.getFileName())) {
                holder.tv_attachment.setText(attachmentHelper.getFileName(attachment.getUrl()));
            } else
                holder.tv_attachment.setText(attachment.getFileName());
        } else
            holder.tv_attachment.setText(attachmentHelper.getFileName(attachment.getLocalPath()));

        // 2 marks a failed upload
        if (attachment.getIsUploaded() == 2)
            holder.tv_attachment_failed.setVisibility(View.VISIBLE);
        else
            holder.tv_attachment_failed.setVisibility(View.GONE);

        // The extension comes from the local path if there is one, otherwise from the URL, and it
        // selects the type icon.
        String path;
        if (TextUtils.isEmpty(attachment.getLocalPath())) {
            path = attachmentHelper.getFileExtension(attachment.getUrl());
        } else {
            path = attachmentHelper.getFileExtension(attachment.getLocalPath());
        }

        holder.iv_attachment_type.setImageResource(FileUtils.getFileIconRes(path));
        File file;
        // Without a local path, asks storage for the batch file's location, which may be null; the
        // check below handles null.
        if (TextUtils.isEmpty(attachment.getLocalPath())) {
            file = AttachmentStorage.instance.getBatchFile(context, attachment, attachmentHelper.getBatchCode());
        } else {
            file = new File(attachment.getLocalPath());
        }
        // The download icon is hidden only when the file is already on disk. This overrides the
        // constructor's showDownloadIcon choice for every bound row.
        if (file != null && file.exists()) {
            holder.iv_download_attachment.setVisibility(View.GONE);
        } else {
            holder.iv_download_attachment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * An exception from building or sending the event is logged and swallowed, so it does not
     * propagate into the click handler.
     */
    private void trackEvent(String eventName, String documentType) {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("ACTION", eventName);
            if (documentType != null) {
                eventProperties.put("attachmentType", documentType);
            }
            AnalyticsTracker.instance.logEvent(eventProperties, context);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public interface OnAttachmentActionListener {
        void onAttachmentTapped();

        void onAttachmentDeleted(Attachment attachment);
    }

    /**
     * Row holder; views are bound in the constructor before the visibility defaults are applied.
     */
    class AttachmentViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_attachment)
        ImageView iv_attachment;
        @BindView(R.id.iv_attachment_type)
        ImageView iv_attachment_type;
        @BindView(R.id.tv_attachment)
        TextView tv_attachment;
        @BindView(R.id.iv_remove_attachment)
        ImageView iv_remove_attachment;
        @BindView(R.id.iv_download_attachment)
        ImageView iv_download_attachment;
        @BindView(R.id.pb_downloading)
        ProgressBar pb_downloading;
        @BindView(R.id.tv_attachment_failed)
        TextView tv_attachment_failed;

        AttachmentViewHolder(View itemView) {
            super(itemView.getContext(), itemView);
            ButterKnife.bind(this, itemView);

            // The progress bar starts hidden, and its visibility later serves as this row's
            // download-in-progress flag.
            pb_downloading.setVisibility(View.GONE);
            if (showRemoveIcon)
                iv_remove_attachment.setVisibility(View.VISIBLE);
            else
                iv_remove_attachment.setVisibility(View.GONE);

            if (showDownloadIcon)
                iv_download_attachment.setVisibility(View.VISIBLE);
            else
                iv_download_attachment.setVisibility(View.GONE);
        }

        @OnClick({R.id.iv_attachment, R.id.iv_download_attachment, R.id.ll_options})
        void onAttachmentImageClicked() {
            // NO_POSITION means the row is detached, and reading attachments with it would
            // throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Outside download mode the tap is only forwarded to the listener; in download mode
            // the row opens or fetches the file itself.
            if (!downloadMode) {
                listener.onAttachmentTapped();
            } else {
                // Hides the download icon as soon as handling starts, whichever branch follows.
                if (iv_download_attachment.getVisibility() == View.VISIBLE) {
                    iv_download_attachment.setVisibility(View.GONE);
                }
                // A visible progress bar means a download for this holder is already running, so
                // no second download is started.
                if (pb_downloading.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "Downloading please wait!!", Toast.LENGTH_SHORT).show();
                } else {
                    Attachment attchment = attachments.get(getAdapterPosition());
                    // Open order: the attachment's local path first, then an already-downloaded
                    // batch file, otherwise a new download.
                    if (attchment.getLocalPath() != null && !TextUtils.isEmpty(attchment.getLocalPath())) {
                        FileUtils.openFile(context, new File(attchment.getLocalPath()));
                    } else if (AttachmentStorage.instance.isBatchFileDownloaded(context, attchment, attachmentHelper.getBatchCode())) {
                        FileUtils.openFile(context, AttachmentStorage.instance.getBatchFile(context, attchment, attachmentHelper.getBatchCode()));
                    } else {
                        pb_downloading.setVisibility(View.VISIBLE);
                        // The progress bar is shown before the download starts, so repeated taps
                        // hit the "please wait" branch until a callback hides it again.
                        AttachmentStorage.instance.downloadBatchAttachment(context, attchment, attachmentHelper.getBatchCode(), new DownloadCallback() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                FileUtils.openFile(context, new File(path));
                                pb_downloading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onDownloadFailed(String error) {
                                Toast.makeText(context, "Download failed, try again", Toast.LENGTH_SHORT).show();
                                pb_downloading.setVisibility(View.GONE);
                                //open the document from its url instead
                                Intent intent2 = new Intent(context, PdfViewerActivity.class);
                                // Passes the attachment's remote URL as the PARAM_DOC_URL extra of
                                // the viewer intent.
                                intent2.putExtra("PARAM_DOC_URL", attchment.getUrl());
                                context.startActivity(intent2);
                            }
                        });
                    }
                }
            }
        }

        @OnClick(R.id.iv_remove_attachment)
        public void onRemoveAttachmentClicked() {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The analytics type is the text after the last dot, so "notes.pdf" gives "pdf".
                // With no dot, lastIndexOf returns -1 and the whole path is used.
                String filePath = attachments.get(getAdapterPosition()).getLocalPath();
                trackEvent("Assignment Attachment cancel click",
                        filePath == null ? null : filePath.substring(filePath.lastIndexOf(".") + 1));
            }

            // The event is logged even without a listener, but deletion is requested only when a
            // listener is set and the position is still valid.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            listener.onAttachmentDeleted(attachments.get(getAdapterPosition()));

        }
    }
}
