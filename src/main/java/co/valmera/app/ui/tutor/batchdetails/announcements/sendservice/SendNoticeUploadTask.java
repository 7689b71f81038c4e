/*
 * Sends a notice from a background thread. It reads the send parameters from the first Message's
 * Bundle and uploads each photo, document and audio file by requesting a signed URL and handing
 * the file to FileUploadTask. It then reports through one SendNoticeCallback method chosen by the
 * kind of notice. The listener given to setListener is used at every step: it compresses photos,
 * hears when each file upload starts, and receives the send request together with the JsonArray
 * that upload successes append to. It is also told when the task ends, so it must be set before
 * execute for any callback to fire.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.common.utils.upload.UploadCallback;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUploadTask;
import co.valmera.app.utils.FileUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SendNoticeUploadTask extends AsyncTask<Message, Void, Void> {

    /**
     * Implemented by the owner of the task. Every method here is called from doInBackground's
     * worker thread, not the main thread.
     */
    public interface SendNoticeCallback {
        /**
         * Called once per file, before that file's signed URL is requested, always with
         * hasAttachments true and status 1. The JsonArray is the same one later passed to the send
         * method, so it holds only the uploads recorded so far.
         */
        void onFileUploadStarted(boolean hasAttachments, int status, int notificationId,
                                 ArrayList<BatchBaseModel> batches, ArrayList<String> photoUris,
                                 ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                 String description, JsonArray attachments);

        void onCourseSendRequested(int notificationId, int courseId, ArrayList<String> photoUris,
                                   ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                   String description, JsonArray attachments, boolean sendSMS);

        void onBatchCodeSendRequested(int notificationId, String batchCode, ArrayList<String> photoUris,
                                      ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                      String description, JsonArray attachments, boolean sendSMS);

        /**
         * Edit path only: it carries the attachments already on the announcement and its id. It is
         * chosen ahead of the batch-list and batch-code paths, but not ahead of the online-course
         * path.
         */
        void onEditSendRequested(int notificationId, String batchCode, ArrayList<String> photoUris,
                                 ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                 ArrayList<Attachment> prefilledAttachments, String description,
                                 JsonArray attachments, boolean sendSMS, int announcementId);

        void onMultiBatchSendRequested(int notificationId, ArrayList<BatchBaseModel> batches,
                                       ArrayList<String> photoUris, ArrayList<String> docsUris,
                                       ArrayList<String> audiosUris, String description,
                                       JsonArray attachments, boolean sendSMS);

        /**
         * Applied only to photos that exist, before the size check, so the returned file is the
         * one that is checked and uploaded.
         */
        File compressFile(File file);

        /**
         * Receives msg.arg1, the same notification id that every other callback gets.
         */
        void onSendFinished(int notificationId);
    }

    /**
     * Used for the signed-URL request, with its stored access token, and also passed to each
     * FileUploadTask.
     */
    private DataManager dataManager;
    /**
     * Null until setListener is called. Every call site checks it, so with no listener the uploads
     * still run but photos are not compressed and nothing is reported.
     */
    private SendNoticeCallback listener;

    public SendNoticeUploadTask(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    void setListener(SendNoticeCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Message... platformMessages) {
        // Only the first Message is read. Its arg1 is the notification id that tags every callback
        // for this send.
        Message msg = platformMessages[0];
        int notificationId = msg.arg1;

        Boolean val = false;

        // Every send parameter comes from this Bundle. Without it no upload or send happens, but
        // onSendFinished is still called.
        Bundle data = msg.getData();
        if (data != null) {
            String description = data.getString("param_message") != null ?
                    data.getString("param_message") : null;
            // Example: a Bundle without PARAM_COURSE_ID gives courseId -1, which is only passed on
            // along the online-course path.
            int courseId = data.containsKey("PARAM_COURSE_ID") ?
                    data.getInt("PARAM_COURSE_ID") : -1;
            boolean isOnlineCourse = data.containsKey("PARAM_IS_ONLINE_COURSE")
                    && data.getBoolean("PARAM_IS_ONLINE_COURSE");
            String batchCode = data.getString("PARAM_BATCH_CODE") != null ?
                    data.getString("PARAM_BATCH_CODE") : null;
            ArrayList<BatchBaseModel> batches = data.getParcelableArrayList("param_batches") != null ?
                    data.getParcelableArrayList("param_batches") : null;
            // Missing URI lists become empty lists so dispatchSend can call size() on them.
            // batches and batchCode instead stay null, and a null batches list is what routes a
            // non-edit send to the batch-code path.
            ArrayList<String> photoUris = data.getStringArrayList("param_photos") != null ?
                    data.getStringArrayList("param_photos") : new ArrayList<>();
            ArrayList<String> docsUris = data.getStringArrayList("param_docs") != null ?
                    data.getStringArrayList("param_docs") : new ArrayList<>();
            ArrayList<String> audiosUris = data.getStringArrayList("param_audios") != null ?
                    data.getStringArrayList("param_audios") : new ArrayList<>();
            ArrayList<Attachment> prefilledAttachments = data.getParcelableArrayList("PARAM_PREFILLED_ATTACHMENTS") != null ?
                    data.getParcelableArrayList("PARAM_PREFILLED_ATTACHMENTS") : new ArrayList<>();
            Boolean editAnnouncement = data.getBoolean("PARAM_EDIT_ANNOUNCEMENT", false);
            // Bundle.getInt returns 0 when the key is absent, so a missing id reaches
            // onEditSendRequested as 0.
            int announcementId = data.getInt("PARAM_ANNOUNCEMENT_ID");
            // SMS defaults to true when PARAM_SEND_SMS is missing. A null JsonArray is passed so
            // that dispatchSend creates a fresh array for this send.
            dispatchSend(notificationId, courseId, isOnlineCourse, batchCode, batches, photoUris, docsUris, audiosUris,
                    description, null, data.getBoolean("PARAM_SEND_SMS", true), prefilledAttachments, editAnnouncement, announcementId);
        }

        // This runs after dispatchSend returns, so the send callback always comes before
        // onSendFinished.
        if (listener != null) {
            listener.onSendFinished(msg.arg1);
        }

        return null;
    }

    private void dispatchSend(int notifictionId, int courseId, boolean isOnlineCourse,
                              String batchCode, ArrayList<BatchBaseModel> batches,
                              ArrayList<String> photoUris, ArrayList<String> docsUris,
                              ArrayList<String> audioUris, String description,
                              JsonArray allUploadedFiles, boolean sendSMS, ArrayList<Attachment> prefilledAttachments, boolean isEditAnnouncement, int announcementId) {

        if (allUploadedFiles == null)
            allUploadedFiles = new JsonArray();

        // Uploads run in a fixed order (photos, then documents, then audio), all appending to the
        // same allUploadedFiles array. All three loops run before the send callback is chosen.
        if (photoUris.size() > 0) {
            uploadPhotos(notifictionId, batches, photoUris, docsUris, audioUris, description, allUploadedFiles);
        }

        if (docsUris.size() > 0) {
            uploadDocs(notifictionId, batches, photoUris, docsUris, audioUris, description, allUploadedFiles);
        }

        if (audioUris.size() > 0) {
            uploadAudios(notifictionId, batches, photoUris, docsUris, audioUris, description, allUploadedFiles);
        }

        // Exactly one send callback follows, picked in this priority: online course, then edit,
        // then a non-null batch list, then the batch code. Example: isOnlineCourse false, edit
        // false and two batches gives onMultiBatchSendRequested; the same Bundle without
        // param_batches gives onBatchCodeSendRequested.
        if(isOnlineCourse) {
            notifyCourseSend(notifictionId, courseId, photoUris, docsUris, audioUris, description, allUploadedFiles, sendSMS);
        } else {
            if(isEditAnnouncement) {
                if(listener != null)
                    listener.onEditSendRequested(notifictionId, batchCode, photoUris, docsUris, audioUris, prefilledAttachments, description, allUploadedFiles, sendSMS, announcementId);
            } else {
                if (batches != null) {
                    notifyMultiBatchSend(notifictionId, batches, photoUris, docsUris, audioUris, description, allUploadedFiles, sendSMS);
                } else {
                    notifyBatchCodeSend(notifictionId, batchCode, photoUris, docsUris, audioUris, description, allUploadedFiles, sendSMS);
                }
            }
        }
    }

    private void uploadPhotos(int notificationId,
                              ArrayList<BatchBaseModel> batches,
                              ArrayList<String> photosUris,
                              ArrayList<String> docsUris,
                              ArrayList<String> audiosUris,
                              String description,
                              JsonArray allUploadedFiles) {
        // Missing photos are skipped silently. For an existing photo the listener may substitute a
        // compressed file, and the size check applies to that result, so an original that fails
        // the check can still be sent once compressed.
        for (int i = 0; i < photosUris.size(); i++) {
            String path = photosUris.get(i);
            File imageFile = new File(path);
            if (imageFile.exists()) {
                if (listener != null) {
                    imageFile = listener.compressFile(imageFile);
                }

                if (AppUtils.isValidFileSize(imageFile)) {
                    uploadFile(imageFile, notificationId, batches, photosUris, docsUris,
                            audiosUris, description, allUploadedFiles);
                }
            }
        }
    }

    private void uploadDocs(int notificationId,
                            ArrayList<BatchBaseModel> batches,
                            ArrayList<String> photosUris,
                            ArrayList<String> docsUris,
                            ArrayList<String> audiosUris,
                            String description,
                            JsonArray allUploadedFiles) {
        for (int i = 0; i < docsUris.size(); i++) {
            String path = docsUris.get(i);
            File docFile = new File(path);
            // Documents are not compressed. A file that is missing or fails
            // AppUtils.isValidFileSize is skipped with no callback.
            if (docFile.exists() && AppUtils.isValidFileSize(docFile)) {
                uploadFile(docFile, notificationId, batches, photosUris, docsUris,
                        audiosUris, description, allUploadedFiles);
            }
        }
    }

    private void uploadAudios(int notificationId,
                              ArrayList<BatchBaseModel> batches,
                              ArrayList<String> photosUris,
                              ArrayList<String> docsUris,
                              ArrayList<String> audiosUris,
                              String description,
                              JsonArray allUploadedFiles) {
        // Audio follows the same rules as documents: no compression, and missing files or files
        // failing the size check are skipped.
        for (int i = 0; i < audiosUris.size(); i++) {
            String path = audiosUris.get(i);
            File audioFile = new File(path);
            if (audioFile.exists() && AppUtils.isValidFileSize(audioFile)) {
                uploadFile(audioFile, notificationId, batches, photosUris, docsUris,
                        audiosUris, description, allUploadedFiles);
            }
        }
    }

    private void uploadFile(final File file,
                            final int notificationId,
                            final ArrayList<BatchBaseModel> batches,
                            ArrayList<String> photosUris,
                            ArrayList<String> docsUris,
                            ArrayList<String> audiosUris,
                            String description,
                            final JsonArray allUploadedFiles) {
        // Reported before the signed-URL request, so a file whose request later fails has still
        // been announced as started.
        if (listener != null) {
            listener.onFileUploadStarted(true, 1, notificationId,
                    batches, photosUris, docsUris, audiosUris, description, allUploadedFiles);
        }

        JsonObject requestBody = DateUtils2.buildUploadRequest(FileUtils.getFileExtension(file), 1, false);
        // A blocking network call on this worker thread. A null result means the server did not
        // answer 200 or the call threw.
        UploadResponseModel uploadResponse = uploadToServer(requestBody);

        // Only the first entry of the response data is used, giving the signed upload URL and the
        // storage key. A null response or an empty data list drops the file with no further
        // callback.
        if (uploadResponse != null && uploadResponse.getData() != null && uploadResponse.getData().size() > 0) {
            FileUploadTask fileUploadTask = new FileUploadTask(file, uploadResponse.getData().get(0).getUploadSignedUrl(),
                    uploadResponse.getData().get(0).getKey(), FileUtils.getFileExtension(file), dataManager);

            fileUploadTask.setListener(new UploadCallback() {
                @Override
                public void onSuccess(Attachment attachment) {
                    // Each successful upload appends one object with format, public_id, url and
                    // fileName to the shared array that the send callback receives.
                    JsonObject cloudObject = new JsonObject();
                    cloudObject.addProperty("format", attachment.getFormat());
                    cloudObject.addProperty("public_id", attachment.getPublic_id());
                    cloudObject.addProperty("url", attachment.getUrl());
                    cloudObject.addProperty("fileName", attachment.getFileName());
                    allUploadedFiles.add(cloudObject);
                }

                // A failed upload leaves the array unchanged, so that file is absent from the
                // attachments handed to the send callback.
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onProgress(long uploadSize) {

                }
            });

            fileUploadTask.execute();
        }
    }

    private void notifyCourseSend(int notifictionId, int courseId, ArrayList<String> photoUris,
                                  ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                  String description, JsonArray allUploadedFiles, boolean sendSMS) {
        if (listener != null) {
            listener.onCourseSendRequested(notifictionId, courseId, photoUris,
                    docsUris, audiosUris, description, allUploadedFiles, sendSMS
            );
        }
    }

    private void notifyBatchCodeSend(int notificationId, String batchCode, ArrayList<String> photoUris,
                                     ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                     String description, JsonArray allUploadedFiles, boolean sendSMS) {
        if (listener != null) {
            listener.onBatchCodeSendRequested(notificationId, batchCode, photoUris, docsUris,
                    audiosUris, description, allUploadedFiles, sendSMS);
        }
    }

    private void notifyMultiBatchSend(int notifictionId, ArrayList<BatchBaseModel> batches,
                                      ArrayList<String> photoUris,
                                      ArrayList<String> docsUris,
                                      ArrayList<String> audiosUris,
                                      String description, JsonArray allUploadedFiles, boolean sendSMS) {
        if (listener != null) {
            listener.onMultiBatchSendRequested(notifictionId, batches, photoUris, docsUris,
                    audiosUris, description, allUploadedFiles, sendSMS
            );
        }
    }

    /**
     * Requests signed upload URLs synchronously with the stored access token. Because it does
     * network work, it has to run off the main thread, as it does from doInBackground.
     */
    public UploadResponseModel uploadToServer(JsonObject requestBody) {
        Call<UploadResponseModel> call = dataManager.getUploadSignedUrls(dataManager.getAccessToken(), requestBody);
        try {
            Response<UploadResponseModel> response = call.execute();
            // Only HTTP 200 yields a body. Every other status code, and any IOException, ends in
            // null.
            if (response.code() == 200) {
                return response.body();
            } else {
                 if (response.code() == 401) {
                    // For a 401, a RetrofitException is built from the request URL and isAuthError
                    // is called on it; the method still returns null.
                    RetrofitException exception = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
                    exception.isAuthError();
                }
            }
        } catch (IOException e) {

        }
        return null;
    }

}
