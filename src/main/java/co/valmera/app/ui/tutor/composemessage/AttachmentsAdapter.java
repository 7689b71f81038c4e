/*
 * Shows message attachments as rows, each with a name, a type icon, an optional image preview and
 * optional download and remove buttons, and handles downloading and opening them. bindAttachment
 * picks the name, icon and preview from the attachment's local path or URL through the
 * BatchMvpPresenter passed in. It asks AttachmentStorage whether a batch file is already on disk,
 * which decides whether the download button shows. The holder's click handlers read the row's
 * Attachment from the shared list by adapter position. The adapter keeps the caller's list object
 * itself, so any change made to it from outside must be followed by a notify call. In read-only
 * mode downloading and opening are turned off.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.base.BatchMvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.ui.common.utils.download.DownloadCallback;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.io.File;
import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder> {


    /**
     * Tells the owner that remove was tapped; the adapter does not take the item out of its list
     * itself, so the listener has to remove it and notify.
     */
    public interface AttachmentDeleteListener{
        void onAttachmentDeleted(Attachment attachment);
    }

    private ArrayList<Attachment> attachments;

    private Context context;

    private AttachmentDeleteListener deleteListener;

    /**
     * Supplies file names, extensions, blurred preview URLs and the batch code; it must be
     * non-null before any row is bound.
     */
    private BatchMvpPresenter<? extends MvpView> attachmentSource;

    /**
     * Read once when each holder is built and again on every bind, where the download flag still
     * only permits the button rather than forcing it.
     */
    private boolean showDownloadButton, showRemoveButton;

    /**
     * Checked on every bind and click; it defaults to false, so rows allow downloading and opening
     * until setReadOnly is called.
     */
    private Boolean readOnly =false;

    public AttachmentsAdapter(Context mContext, ArrayList<Attachment> attachmentList, BatchMvpPresenter<? extends MvpView> source, boolean isDownloadRequired, boolean isRemoveRequired) {
        this.context = mContext;
        this.attachments = attachmentList;
        this.attachmentSource =source;
        this.showDownloadButton = isDownloadRequired;
        this.showRemoveButton = isRemoveRequired;
    }

    public void setDeleteListener(AttachmentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Does not refresh rows that are already bound; the owner must notify the adapter for visible
     * rows to change.
     */
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAttachmentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        bindAttachment(holder, position);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public AttachmentViewHolder createAttachmentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_attachments, parent, false);
        return new AttachmentViewHolder(view);
    }

    /**
     * The name shown comes from the local path first, then the stored file name, then a name
     * derived from the URL; for example, an empty local path with file name notes.pdf shows
     * notes.pdf.
     */
    public void bindAttachment(AttachmentViewHolder holder, int position) {

        Attachment attachment = attachments.get(position);

        if(TextUtils.isEmpty(attachment.getLocalPath())){
            if (TextUtils.isEmpty(attachment.getFileName())){
                holder.tv_attachment.setText(attachmentSource.getFileName(attachment.getUrl()));
            } else{
                holder.tv_attachment.setText(attachment.getFileName());
            }
        } else{
            holder.tv_attachment.setText(attachmentSource.getFileName(attachment.getLocalPath()));
        }

        String format = "";

        // Outside read-only mode, the extension from the local path or URL picks both the type
        // icon and whether the row is treated as an image.
        if(!readOnly){
            if(TextUtils.isEmpty(attachment.getLocalPath())){
                format = attachmentSource.getFileExtension(attachment.getUrl());
            } else{
                format = attachmentSource.getFileExtension(attachment.getLocalPath());
            }
            holder.iv_attachment_type.setImageResource(FileUtils.getFileIconRes(format));

            File file;
            // A non-empty local path wins; otherwise AttachmentStorage resolves this attachment's
            // file for the presenter's batch code, which may be null or not yet exist.
            if(TextUtils.isEmpty(attachment.getLocalPath())){
                file = AttachmentStorage.instance.getBatchFile(context, attachment, attachmentSource.getBatchCode());
            } else{
                file = new File(attachment.getLocalPath());
            }
            // For images, a file already on disk gives a local preview and no download button;
            // otherwise a blurred remote preview with a placeholder is shown, and the download
            // button follows showDownloadButton.
            if(FileUtils.isImageExtension(format)){
                holder.iv_attachment.setVisibility(View.VISIBLE);
                if(file!=null && file.exists()){
                    ViewUtils.loadLocalImage(holder.iv_attachment, file.getAbsolutePath());
                    holder.iv_download_attachment.setVisibility(View.GONE);

                } else {
                    ViewUtils.loadImageWithDrawable(holder.iv_attachment, attachmentSource.getBlurredPreviewUrl(attachment.getUrl()),
                            ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.notification_placeholder)
                    );
                    holder.iv_download_attachment.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
                }
            } else {
                holder.iv_attachment.setVisibility(View.GONE);
                // Non-image files get no preview, and only the file's presence on disk decides the
                // download button.
                if(file!=null && file.exists()){
                    holder.iv_download_attachment.setVisibility(View.GONE);
                } else {
                    holder.iv_download_attachment.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
                }
            }
        }else{
            // In read-only mode the download button is always hidden, and the image check uses the
            // attachment's stored format before falling back to the URL's extension.
            holder.iv_download_attachment.setVisibility(View.GONE);
            if(FileUtils.isImageExtension(TextUtils.isEmpty(attachment.getFormat())? attachmentSource.getFileExtension(attachment.getUrl()) : attachment.getFormat())){
                holder.iv_attachment.setVisibility(View.VISIBLE);
                ViewUtils.loadPlaceholderImage(holder.iv_attachment, attachmentSource.getBlurredPreviewUrl(attachment.getUrl()), null);
                holder.iv_download_attachment.setVisibility(View.GONE);
            }else{
                holder.iv_attachment.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Visibility set in the constructor is only a starting state; bindAttachment later overrides
     * the download button for each row.
     */
    class AttachmentViewHolder extends BaseViewHolder{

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

        AttachmentViewHolder(@NonNull View itemView){
            super(itemView.getContext(), itemView);
            ButterKnife.bind(this, itemView);
            // The progress bar appears only while a download started from this holder is running.
            pb_downloading.setVisibility(View.GONE);

            if(showRemoveButton){
                iv_remove_attachment.setVisibility(View.VISIBLE);
            } else{
                iv_remove_attachment.setVisibility(View.GONE);
            }

            if(showDownloadButton){
                iv_download_attachment.setVisibility(View.VISIBLE);
            } else{
                iv_download_attachment.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.iv_remove_attachment)
        public void onRemoveAttachmentClicked(){
            // NO_POSITION occurs while the row is being removed or its position is being
            // recalculated, so the click is dropped instead of reading a wrong index.
            if(deleteListener==null || getAdapterPosition()== RecyclerView.NO_POSITION)
                return;
            deleteListener.onAttachmentDeleted(attachments.get(getAdapterPosition()));
        }

        @OnClick(R.id.iv_download_attachment)
        void onAttachmentDownloadClicked() {
            // Swaps the download button for the progress bar and starts the download; the button
            // stays hidden on success because the row is rebound and finds the file on disk.
            if(!readOnly){
                // The attachment is captured at the moment of the click, and the download
                // callback looks up its current row again before refreshing it.
                final int position = getAdapterPosition();
                if(position == RecyclerView.NO_POSITION)
                    return;
                final Attachment attachment = attachments.get(position);
                iv_download_attachment.setVisibility(View.GONE);
                pb_downloading.setVisibility(View.VISIBLE);
                AttachmentStorage.instance.downloadBatchAttachment(context, attachment, attachmentSource.getBatchCode(), new DownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {
                        showMessage("Downloaded successfully!");
                        // indexOf relies on Attachment equality; -1 means the attachment left the
                        // list while it was downloading.
                        int current = attachments.indexOf(attachment);
                        // The preview is loaded only if this holder still shows that attachment;
                        // for example, an attachment moved from index 2 to index 1 gives current
                        // 1, and a holder now at position 1 loads it.
                        if(current != -1 && current == getAdapterPosition()
                                && FileUtils.isImageExtension(attachmentSource.getFileExtension(attachment.getUrl())))
                            ViewUtils.loadLocalImage(iv_attachment, path);
                        pb_downloading.setVisibility(View.GONE);
                        // Rebinding the row makes bindAttachment see the downloaded file, which
                        // hides the download button and loads the local preview.
                        if(current != -1)
                            notifyItemChanged(current);
                    }

                    @Override
                    public void onDownloadFailed(String error) {
                        // On failure the button comes back so the user can retry, and the remote
                        // URL is then opened in PdfViewerActivity.
                        showMessage("Error downloading file !!\n"+error);
                        pb_downloading.setVisibility(View.GONE);
                        iv_download_attachment.setVisibility(View.VISIBLE);
                        Intent i = new Intent(context, PdfViewerActivity.class);
                        i.putExtra("PARAM_DOC_URL", attachment.getUrl());
                        context.startActivity(i);
                    }
                });
            }
        }

        @OnClick({R.id.iv_attachment, R.id.ll_options})
        void onAttachmentImageClicked() {
            if(!readOnly){
                if(iv_download_attachment.getVisibility()== View.VISIBLE) {
                    onAttachmentDownloadClicked();
                    return;
                }

                if(pb_downloading.getVisibility()==View.VISIBLE){
                    showMessage("Downloading attachment, Wait !!");
                    return;
                }

                int position = getAdapterPosition();
                if(position == RecyclerView.NO_POSITION)
                    return;

                Attachment attachment = attachments.get(position);

                File file;
                if(TextUtils.isEmpty(attachment.getLocalPath())){
                    file = AttachmentStorage.instance.getBatchFile(context, attachment, attachmentSource.getBatchCode());
                } else{
                    file = new File(attachment.getLocalPath());
                }
                // If the file cannot be found, the tap does nothing.
                if(file!=null && file.exists())
                    FileUtils.openFile(context, file);
            }
        }
    }
}
