package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachments of a homework (questions, a student's answers, remarks). Two rows show until the
 * list is expanded; a tap opens the file once storage permission is granted, else asks the host
 * for it. In editable mode a row can be removed, in download mode it offers a download.
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder> {

    private static final int COLLAPSED_COUNT = 2;

    private final Context context;
    private final ArrayList<Attachment> items;
    private final String batchId;
    private AttachmentsAdapterListener listener;
    private String homeworkId;
    private String studentId;
    private boolean showAll;
    private boolean editable;
    private boolean downloadMode;
    private boolean storagePermission;

    public interface AttachmentsAdapterListener {
        void retryStoragePermission();

        void onAttachmentClicked(Attachment attachment);
    }

    public AttachmentsAdapter(Context context, ArrayList<Attachment> items, String batchId, AttachmentsAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.batchId = batchId;
        this.listener = listener;
    }

    public void setListener(AttachmentsAdapterListener listener) {
        this.listener = listener;
    }

    /** The homework (and student) the attachments belong to. */
    public void setHomeworkIds(String homeworkId, String studentId) {
        this.homeworkId = homeworkId;
        this.studentId = studentId;
    }

    public void setIds(String homeworkId, String studentId) {
        setHomeworkIds(homeworkId, studentId);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        setShowAll(expanded);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
        notifyDataSetChanged();
    }

    public void setStoragePermission(boolean storagePermission) {
        this.storagePermission = storagePermission;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<Attachment> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<Attachment> newItems) {
        items.clear();
        addItems(newItems);
    }

    public ArrayList<Attachment> getItems() {
        return items;
    }

    public void updateItem(int position, Attachment attachment) {
        if (position < items.size()) {
            items.set(position, attachment);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return showAll ? items.size() : Math.min(items.size(), COLLAPSED_COUNT);
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttachmentViewHolder(LayoutInflater.from(context).inflate(R.layout.row_attachments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        Attachment attachment = items.get(position);
        String path = TextUtils.isEmpty(attachment.getLocalPath()) ? attachment.getUrl() : attachment.getLocalPath();
        String name = TextUtils.isEmpty(attachment.getFileName()) ? (path == null ? "" : Uri.parse(path).getLastPathSegment()) : attachment.getFileName();
        holder.name.setText(name);
        String format = TextUtils.isEmpty(attachment.getFormat()) ? FileUtils.getExtension(String.valueOf(path)) : attachment.getFormat();
        holder.type.setImageResource(FileUtils.getFileIconRes(format));
        holder.image.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.remove.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.download.setVisibility(downloadMode ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                items.remove(at);
                notifyDataSetChanged();
            }
        });
        View.OnClickListener open = v -> openAttachment(attachment, path);
        holder.itemView.setOnClickListener(open);
        holder.download.setOnClickListener(open);
    }

    private void openAttachment(Attachment attachment, String path) {
        if (!storagePermission) {
            if (listener != null) listener.retryStoragePermission();
            return;
        }
        if (listener != null) listener.onAttachmentClicked(attachment);
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView type;
        final TextView name;
        final ImageView remove;
        final ImageView download;
        final View progress;

        AttachmentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_attachment);
            type = itemView.findViewById(R.id.iv_attachment_type);
            name = itemView.findViewById(R.id.tv_attachment);
            remove = itemView.findViewById(R.id.iv_remove_attachment);
            download = itemView.findViewById(R.id.iv_download_attachment);
            progress = itemView.findViewById(R.id.pb_downloading);
        }
    }
}
