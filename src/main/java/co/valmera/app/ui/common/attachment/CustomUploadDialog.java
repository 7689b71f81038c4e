package co.valmera.app.ui.common.attachment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.ui.common.utils.upload.UploadCallback;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUploadTask;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * Uploads local files one by one (a signed upload URL for each, then the file) while a dialog
 * shows the progress. The listener gets one Attachment per path, in order: isUploaded 1 with the
 * stored key as its url, or 2 when that file failed. Cancel stops after the current file and
 * calls onDone instead.
 */
public class CustomUploadDialog {

    public static final int UPLOADED = 1;
    public static final int FAILED = 2;

    private final Context context;
    private final ArrayList<String> paths;
    private final DataManager dataManager;
    private final UploadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public interface UploadListener {
        /** The upload was cancelled. */
        void onDone();

        void onAttachmentsUploaded(ArrayList<Attachment> attachments);
    }

    public CustomUploadDialog(Context context, ArrayList<String> paths, DataManager dataManager, UploadListener listener) {
        this.context = context;
        this.paths = paths;
        this.dataManager = dataManager;
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.uploading_attachments)
                .setMessage(context.getString(R.string.upload_progress, 0, paths.size()))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, which) -> cancelled = true)
                .show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            ArrayList<Attachment> results = new ArrayList<>();
            for (int i = 0; i < paths.size() && !cancelled; i++) {
                results.add(upload(paths.get(i)));
                int done = i + 1;
                mainHandler.post(() -> dialog.setMessage(context.getString(R.string.upload_progress, done, paths.size())));
            }
            mainHandler.post(() -> {
                dialog.dismiss();
                if (cancelled) {
                    listener.onDone();
                } else {
                    listener.onAttachmentsUploaded(results);
                }
            });
            executor.shutdown();
        });
    }

    private Attachment upload(String path) {
        File file = new File(path);
        Attachment result = new Attachment();
        result.setLocalPath(path);
        result.setFileName(file.getName());
        result.setIsUploaded(FAILED);
        try {
            String extension = FileUtils.getFileExtension(file);
            Response<UploadResponseModel> response = dataManager.getUploadSignedUrls(dataManager.getAccessToken(),
                    DateUtils2.buildUploadRequest(extension, 1, false)).execute();
            UploadResponseModel body = response.body();
            if (body == null || body.getData() == null || body.getData().isEmpty()) {
                return result;
            }
            FileUploadTask task = new FileUploadTask(file, body.getData().get(0).getUploadSignedUrl(),
                    body.getData().get(0).getKey(), extension, dataManager);
            task.setListener(new UploadCallback() {
                @Override
                public void onSuccess(Attachment attachment) {
                    result.setUrl(attachment.getUrl());
                    result.setFormat(attachment.getFormat());
                    result.setIsUploaded(UPLOADED);
                }
            });
            task.execute();
        } catch (Exception e) {
            result.setIsUploaded(FAILED);
        }
        return result;
    }
}
