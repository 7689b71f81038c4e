/*
 * Turns a composed announcement into one of four server requests: a course send, a batch send, a
 * multi-batch send, or an edit of an existing batch announcement. Each method builds a JSON body
 * with one of the body builders and runs the call. It then ends by reporting success through
 * broadcastNewNotice, failure through notifySendFailure, or an auth 401 through handleApiError
 * with a bundle holding what a resend needs. onRetry reads that bundle back, rebuilds the
 * attachments with Gson and calls the matching send method again. attachService has to run first,
 * because every send reports to the stored service before making its request.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.sendservice;

import android.content.Intent;
import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.notices.edit.NoticeHistoryEditModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import co.valmera.app.data.model.notices.history.NoticeHistoryModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseServicePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter that posts an announcement to the server on the calling thread and reports progress
 * back to the attached service as status codes: 1 while sending, 2 on success, 3 on failure.
 */
public class SendNoticePresenterImpl extends BaseServicePresenter implements SendNoticePresenter {

    /**
     * Set only by attachService. It receives every status report, records successful sends through
     * its track methods, and serves as the Context for the local broadcast. Every send path uses
     * it first, so a send before attachService throws NullPointerException.
     */
    private SendNewNoticeService noticeService;

    @Inject
    public SendNoticePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void attachService(SendNewNoticeService noticeService) {
        // Replaces any earlier service; nothing here clears it, so the reference lives as long as
        // this presenter.
        this.noticeService = noticeService;
    }

    @Override
    public void sendNoticeByIds(int notificationId, int courseId, ArrayList<String> photoUris,
                                ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                String description, JsonArray attachments, boolean sendSMS) {
        // Status 1 marks the send as in progress; every path below ends in status 2, status 3 or
        // the auth-error handler.
        noticeService.onFileUploadStarted(false, 1, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);
        // The request is run with execute(), so this method blocks and has to be called off the
        // main thread.
        Call<BaseResponseModel> call = getDataManager().sendCourseAnnouncement(getDataManager().getAccessToken(), courseId, buildNoticeBody(description, attachments, sendSMS));

        try {
            // execute throws IOException only for transport failures; HTTP error codes come back
            // as a Response and are sorted by the code checks below.
            Response<BaseResponseModel> response = call.execute();
            // Only exactly 200 counts as success; any other 2xx code falls through to the failure
            // branch.
            if (response.code() == 200) {
                // Tracking happens before the status 2 report and broadcast, and only for exactly
                // 200.
                noticeService.trackAnnouncementAdd(sendSMS);
                broadcastNewNotice(null, notificationId, photoUris, docsUris, audiosUris, description, attachments);
            } else if (response.code() == 401) {
                // A 401 is wrapped so that handleError can decide whether it is an auth error; the
                // bundle below holds what a later retry needs.
                RetrofitException exception = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
                if (exception.isAuthError()) {
                    Bundle bundle = new Bundle();
                    // The course id is saved under "PARAM_COURSE_ID", which onRetry uses to replay
                    // this as a course send.
                    bundle.putInt("PARAM_COURSE_ID", courseId);
                    bundle.putInt("param_notif_id", notificationId);
                    bundle.putStringArrayList("param_photos", photoUris);
                    bundle.putStringArrayList("param_docs", docsUris);
                    bundle.putString("param_message", description);
                    // The sendSMS flag is saved so the replay builds the same 1 or 0 in the body.
                    bundle.putBoolean("PARAM_SEND_SMS", sendSMS);
                    // Attachments are stored as a JSON string because a Bundle cannot hold a
                    // JsonArray; retryPendingSend parses it back with Gson.
                    bundle.putString("param_json_array", new Gson().toJson(attachments));
                    handleApiError(exception, bundle, "Send_New_Announcement_API");
                } else {
                    // A 401 that isAuthError rejects is reported as an ordinary failure, with no
                    // retry bundle.
                    notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
                }
            } else {
                // Example: a 201 and a 500 both land here and report status 3.
                notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
            }
        } catch (IOException ioe) {
            // A network failure is reported as status 3, the same as an HTTP failure.
            notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
        }
    }

    /**
     * Same flow as sendNoticeByIds but for one batch code. Its retry bundle holds PARAM_BATCH_CODE
     * and neither a course id nor an announcement id, which sends onRetry back here.
     */
    @Override
    public void sendNoticeByTitle(int notificationId, String batchCode, ArrayList<String> photoUris,
                                  ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                  String description, JsonArray attachments, boolean sendSMS) {
        noticeService.onFileUploadStarted(false, 1, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);

        // Unlike the course send, this response carries the created notice, which is passed on in
        // the broadcast.
        Call<NoticeHistoryModel> call = getDataManager().sendBatchAnnouncement(getDataManager().getAccessToken(), batchCode, buildNoticeBody(description, attachments, sendSMS));
        Response<NoticeHistoryModel> response;

        try {
            response = call.execute();
            if (response.code() == 200) {
                noticeService.trackAnnouncementAdd(sendSMS);
                // Takes the first item of the returned list; a 200 response with a null body or an
                // empty list would throw here.
                NoticeHistoryItem sentNotice = response.body().getData().get(0);
                broadcastNewNotice(sentNotice, notificationId, photoUris, docsUris, audiosUris, description, attachments);
            } else if (response.code() == 401) {
                RetrofitException exception = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
                if (exception.isAuthError()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_BATCH_CODE", batchCode);
                    bundle.putInt("param_notif_id", notificationId);
                    bundle.putStringArrayList("param_photos", photoUris);
                    bundle.putStringArrayList("param_docs", docsUris);
                    bundle.putString("param_message", description);
                    bundle.putBoolean("PARAM_SEND_SMS", sendSMS);
                    bundle.putString("param_json_array", new Gson().toJson(attachments));
                    handleApiError(exception, bundle, "Send_New_Announcement_API");
                } else {
                    notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
                }
            } else {
                notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
            }

        } catch (IOException ioe) {
            notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
        }
    }

    /**
     * Edits announcementId within batchCode and follows the same status and 401 flow as the other
     * sends. On success it is tracked with trackAnnouncementAdd, like a new send.
     */
    @Override
    public void sendNoticeWithAttachments(final int notificationId, final String batchCode, final ArrayList<String> photoUris,
                                          final ArrayList<String> docsUris, final ArrayList<String> audiosUris, final ArrayList<Attachment> prefilledAttachments,
                                          final String description, final JsonArray attachments, final boolean sendSMS, final int announcementId) {
        // This status 1 report still sees attachments without the prefilled items.
        // buildNoticeBodyWithAttachments then appends to the same array, so the later status 2 or
        // 3 report carries the merged list.
        noticeService.onFileUploadStarted(false, 1, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);


        // Edits an existing announcement by id; prefilled attachments are merged into the
        // attachment array before the body is built.
        Call<NoticeHistoryEditModel> call = getDataManager().editBatchAnnouncement(getDataManager().getAccessToken(), batchCode, announcementId, buildNoticeBodyWithAttachments(description, attachments, sendSMS, prefilledAttachments));
        Response<NoticeHistoryEditModel> response;

        try {
            response = call.execute();
            if (response.code() == 200) {
                noticeService.trackAnnouncementAdd(sendSMS);
                // The edit response holds a single item rather than a list.
                NoticeHistoryItem sentNotice = response.body().getData();
                broadcastNewNotice(sentNotice, notificationId, photoUris, docsUris, audiosUris, description, attachments);
            } else if (response.code() == 401) {
                RetrofitException exception = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
                if (exception.isAuthError()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAM_BATCH_CODE", batchCode);
                    bundle.putInt("param_notif_id", notificationId);
                    bundle.putStringArrayList("param_photos", photoUris);
                    bundle.putStringArrayList("param_docs", docsUris);
                    bundle.putString("param_message", description);
                    bundle.putBoolean("PARAM_SEND_SMS", sendSMS);
                    bundle.putString("param_json_array", new Gson().toJson(attachments));
                    // Uses the same retry action as a new batch send; the saved announcement id
                    // makes onRetry replay it as an edit. Prefilled attachments are already
                    // merged into the saved attachment array.
                    bundle.putInt("param_announcement_id", announcementId);
                    handleApiError(exception, bundle, "Send_New_Announcement_API");
                } else {
                    notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
                }
            } else {
                notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
            }

        } catch (IOException ioe) {
            // Like the other sends, a network failure reports status 3 and saves no retry bundle,
            // so only a 401 auth error can be replayed through onRetry.
            notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
        }
    }

    /**
     * Request body: description, optional "attachments" (left out when null or empty), and sendSMS
     * sent as 1 or 0, not as a boolean.
     */
    private JsonObject buildNoticeBody(final String description, final JsonArray allUploadedFiles, final boolean sendSMS) {
        // Example: description "Hi", no attachments and sendSMS true give
        // {"description":"Hi","sendSMS":1}; Gson keeps properties in the order they are added.
        JsonObject params = new JsonObject();
        params.addProperty("description", description);
        // An empty array is left out just like null, so this builder never sends an empty
        // attachments list.
        if (allUploadedFiles != null && allUploadedFiles.size() > 0) {
            params.add("attachments", allUploadedFiles);
        }
        params.addProperty("sendSMS", (sendSMS ? 1 : 0));
        return params;
    }

    /**
     * Like buildNoticeBody, but first appends each prefilled attachment as {id, fileName} to
     * allUploadedFiles, changing the caller's array. If allUploadedFiles is null while prefilled
     * attachments are present, this throws.
     */
    private JsonObject buildNoticeBodyWithAttachments(final String description, final JsonArray allUploadedFiles, final boolean sendSMS,
                                                      final ArrayList<Attachment> prefilledAttachments) {
        //Manually add prefilled attachments list to attachments json array
        if (prefilledAttachments != null && prefilledAttachments.size() > 0) {
            // onRetry passes null prefilled attachments, so a replay does not append them a second
            // time to the already merged array.
            for (Attachment prefilledAttachment : prefilledAttachments) {
                // Example: two prefilled attachments on top of one uploaded file give an
                // attachments array of three objects, with the prefilled ones last.
                JsonObject attachmentJson = new JsonObject();
                attachmentJson.addProperty("id", prefilledAttachment.getId());
                attachmentJson.addProperty("fileName", prefilledAttachment.getFileName());
                allUploadedFiles.add(attachmentJson);
            }
        }

        JsonObject params = new JsonObject();
        params.addProperty("description", description);
        // With no prefilled items this works like buildNoticeBody, including leaving out a null or
        // empty array.
        if (allUploadedFiles != null && allUploadedFiles.size() > 0) {
            params.add("attachments", allUploadedFiles);
        }
        params.addProperty("sendSMS", (sendSMS ? 1 : 0));
        return params;
    }

    @Override
    public void sendNoticeToBatches(int notificationId, ArrayList<BatchBaseModel> batches,
                                    ArrayList<String> photoUris, ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                    String description, JsonArray attachments, boolean sendSMS) {
        // The same status 1 report as the single sends; a multi-batch success broadcasts no notice
        // item.
        noticeService.onFileUploadStarted(false, 1, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);
        // A single request covers all selected batches; success is tracked with
        // trackMultiAnnouncementAdd rather than trackAnnouncementAdd.
        Call<BaseResponseModel> call = getDataManager().sendMultipleBatchAnnouncement(getDataManager().getAccessToken(), buildMultiBatchBody(description, batches, attachments, sendSMS));

        try {
            Response<BaseResponseModel> response = call.execute();
            if (response.code() == 200) {
                noticeService.trackMultiAnnouncementAdd(sendSMS);
                broadcastNewNotice(null, notificationId, photoUris, docsUris, audiosUris, description, attachments);
            } else if (response.code() == 401) {
                RetrofitException exception = RetrofitException.httpError(response.raw().request().url().toString(), response, null);
                if (exception.isAuthError()) {
                    Bundle bundle = new Bundle();
                    // The batches are saved under "param_selected_batches", and retryPendingSend
                    // reads that same key.
                    bundle.putParcelableArrayList("param_selected_batches", batches);
                    bundle.putInt("param_notif_id", notificationId);
                    bundle.putStringArrayList("param_photos", photoUris);
                    bundle.putStringArrayList("param_docs", docsUris);
                    bundle.putString("param_message", description);
                    bundle.putBoolean("PARAM_SEND_SMS", sendSMS);
                    bundle.putString("param_json_array", new Gson().toJson(attachments));
                    // A separate action name makes onRetry call sendNoticeToBatches instead of
                    // choosing among the single-send methods.
                    handleApiError(exception, bundle, "Send_Multiple_Announcement_API");
                } else {
                    notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
                }
            } else {
                notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
            }
        } catch (IOException ioe) {
            notifySendFailure(notificationId, photoUris, docsUris, audiosUris, description, attachments);
        }
    }

    /**
     * Example: batches with codes A and B, no files and sendSMS false give
     * {"description":...,"batchCodeColl":["A","B"],"sendSMS":0}.
     */
    private JsonObject buildMultiBatchBody(final String description, final ArrayList<BatchBaseModel> batches, final JsonArray allUploadedFiles, final boolean sendSMS) {
        JsonObject params = new JsonObject();
        params.addProperty("description", description);

        // Codes keep the order of the batches list, and duplicates are sent as they are.
        JsonArray batchCodeColl = new JsonArray();
        // Batches are sent by their batch codes only; an empty list still sends an empty
        // "batchCodeColl" array, and a null list throws.
        for (BatchBaseModel batch : batches) {
            batchCodeColl.add(batch.getBatchCode());
        }
        params.add("batchCodeColl", batchCodeColl);


        if (allUploadedFiles != null && allUploadedFiles.size() > 0) {
            params.add("attachments", allUploadedFiles);
        }
        params.addProperty("sendSMS", (sendSMS ? 1 : 0));
        return params;
    }

    /**
     * Reports status 2, then broadcasts locally with the service as Context. historyItem is null
     * for course and multi-batch sends.
     */
    private void broadcastNewNotice(final NoticeHistoryItem historyItem, int notificationId, ArrayList<String> photoUris,
                                    ArrayList<String> docsUris, ArrayList<String> audiosUris, String description, JsonArray attachments) {
        noticeService.onFileUploadStarted(false, 2, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);

        // Receivers of "announcement_broadcast_event" find the notice under
        // "param_new_announcement"; for course and multi-batch sends they must handle a null
        // extra.
        Intent intent = new Intent("announcement_broadcast_event");
        intent.putExtra("param_new_announcement", historyItem);
        // LocalBroadcastManager delivers only inside this app's process, and sendBroadcast queues
        // delivery on the main thread instead of running receivers inline.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(noticeService).sendBroadcast(intent);

    }

    private void notifySendFailure(int notificationId, ArrayList<String> photoUris,
                                   ArrayList<String> docsUris, ArrayList<String> audiosUris,
                                   String description, JsonArray attachments) {
        // Status 3 carries the same URIs, text and attachments as the status 1 report, so the
        // service gets the full send data with the failure.
        noticeService.onFileUploadStarted(false, 3, notificationId,
                null, photoUris, docsUris, audiosUris, description, attachments);
    }

    /**
     * Replays a send that hit an auth error from its saved bundle. "param_audios" is never put
     * into the bundle, so audios come back null, and actions not handled here are ignored.
     */
    @Override
    public void onRetry(Bundle b, String action) {
        // A replay runs the whole send again on the calling thread, so it reports status 1 again
        // under the saved notification id.
        if (action.equals("Send_New_Announcement_API")) {
            // Gson writes a null attachments array as the string "null", which parses back to
            // null, so a send without files survives the round trip.
            JsonArray allUploadedFiles = new Gson().fromJson(b.getString("param_json_array"), JsonArray.class);
            // Branch order matters: a course id wins, then an announcement id, else it is a new
            // batch send. Only the course path saves PARAM_COURSE_ID and only the edit path saves
            // param_announcement_id, so each bundle matches one branch.
            if (b.containsKey("PARAM_COURSE_ID")) {
                sendNoticeByIds(b.getInt("param_notif_id"), b.getInt("PARAM_COURSE_ID"), b.getStringArrayList("param_photos"),
                        b.getStringArrayList("param_docs"), b.getStringArrayList("param_audios"), b.getString("param_message"),
                        allUploadedFiles, b.getBoolean("PARAM_SEND_SMS"));
            } else if (b.containsKey("param_announcement_id")) {
                // Prefilled attachments were already merged into the saved attachment array.
                sendNoticeWithAttachments(b.getInt("param_notif_id"), b.getString("PARAM_BATCH_CODE"), b.getStringArrayList("param_photos"),
                        b.getStringArrayList("param_docs"), b.getStringArrayList("param_audios"), null,
                        b.getString("param_message"), allUploadedFiles, b.getBoolean("PARAM_SEND_SMS"), b.getInt("param_announcement_id"));
            } else {
                sendNoticeByTitle(b.getInt("param_notif_id"), b.getString("PARAM_BATCH_CODE"), b.getStringArrayList("param_photos"),
                        b.getStringArrayList("param_docs"), b.getStringArrayList("param_audios"), b.getString("param_message"),
                        allUploadedFiles, b.getBoolean("PARAM_SEND_SMS"));
            }

        } else if (action.equals("Send_Multiple_Announcement_API")) {
            // The multi-batch bundle never holds a course or announcement id, so no branch choice
            // is needed here.
            JsonArray allUploadedFiles = new Gson().fromJson(b.getString("param_json_array"), JsonArray.class);
            // The batch list comes back from the Parcelable list saved under
            // param_selected_batches, and buildMultiBatchBody reads only their codes.
            sendNoticeToBatches(b.getInt("param_notif_id"), b.getParcelableArrayList("param_selected_batches"),
                    b.getStringArrayList("param_photos"), b.getStringArrayList("param_docs"), b.getStringArrayList("param_audios"),
                    b.getString("param_message"), allUploadedFiles, b.getBoolean("PARAM_SEND_SMS"));
        }
    }
}
