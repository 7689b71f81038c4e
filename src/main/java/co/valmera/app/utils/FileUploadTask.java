/*
 * Uploads one local file to a given URL through DataManager.uploadToS3 and reports the result to
 * an UploadCallback as an Attachment built from the S3 key and file name. The caller constructs
 * the task, calls setListener, then calls execute or executeWithProgress; both run the Retrofit
 * call synchronously, blocking the calling thread until the response arrives. The listener must be
 * set first, because every outcome is reported through it.
 */
package co.valmera.app.utils;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.common.utils.upload.UploadCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileUploadTask {

    private File file;
    private String uploadUrl;
    private String mediaType;
    private String s3Key;
    private DataManager apiService;
    /**
     * Receives onSuccess or onError; must be set before either execute method is called.
     */
    private UploadCallback uploadListener;

    public FileUploadTask(File file, String uploadUrl, String s3Key, String mediaType, DataManager apiService) {
        this.file = file;
        this.s3Key = s3Key;
        this.uploadUrl = uploadUrl;
        this.mediaType = mediaType;
        this.apiService = apiService;
    }

    public void setListener(UploadCallback listener) {
        uploadListener = listener;
    }

    public void execute() {
        // File, URL and key are all required; a missing one throws before any network work.
        if (file == null || uploadUrl == null || s3Key == null)
            throw new RuntimeException("Set file and S3 key/Url before calling execute()");

        RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), file);
        Call<ResponseBody> call = apiService.uploadToS3(uploadUrl, requestFile, FileUtils.getMimeType(mediaType));
        try {
            Response response = call.execute();
            // Only status 200 counts as success; any other code, other 2xx included, goes to
            // onError with the code and error body.
            if (response.code() == 200) {
                // The S3 key fills both key slots of the Attachment, next to the media type and
                // the local file name.
                uploadListener.onSuccess(new Attachment(mediaType, s3Key, s3Key, file.getName()));
            } else {
                uploadListener.onError(new Exception("Error Code : " + response.code() + "\n Error : " + response.errorBody()));
                System.out.println("Failed to upload");
                System.out.println(response.errorBody());
            }
        } catch (Exception e) {
            uploadListener.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as execute, but the body is a ProgressRequestBody that is given the listener.
     */
    public void executeWithProgress() {
        if (file == null || uploadUrl == null || s3Key == null)
            throw new RuntimeException("Set file and S3 key/Url before calling execute()");

        RequestBody requestFile = new ProgressRequestBody(file, FileUtils.getMimeType(mediaType), uploadListener);
        Call<ResponseBody> call = apiService.uploadToS3(uploadUrl, requestFile, FileUtils.getMimeType(mediaType));
        try {
            Response response = call.execute();
            if (response.code() == 200) {
                uploadListener.onSuccess(new Attachment(mediaType, s3Key, s3Key, file.getName()));
            } else {
                uploadListener.onError(new Exception("Error Code : " + response.code() + "\n Error : " + response.errorBody()));
            }
        } catch (Exception e) {
            try {
                uploadListener.onError(e);
                e.printStackTrace();
            } catch (Exception ex) {
                uploadListener.onError(ex);
                ex.printStackTrace();
            }
        }


    }
}
