/*
 * Uploads one file on a background thread in two steps: it asks the backend through DataManager
 * for a signed upload URL and key, then sends the file body to that URL. The profileUpload flag
 * picks the endpoint: the profile endpoint returns a single data object, while the general one
 * returns a list whose first entry is used. doInBackground returns a map with s3_key, s3_url and
 * format only when the transfer answers 200; any failure returns null and may record uploadError.
 * onPostExecute hands the result to notifyResult on the main thread, which calls the listener's
 * onSuccess with an Attachment or its onError, so the listener must be set before execute().
 */
package co.valmera.app.utils;

import android.os.AsyncTask;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.data.model.s3Upload.UploadResponseModel;
import co.valmera.app.data.model.s3Upload.UploadResponseModelProfile;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.common.utils.upload.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The result is a raw HashMap of String keys to String values on success, or null on any failure.
 */
public class FileUploadTask2 extends AsyncTask<Void, Void, HashMap> {
    private File file;
    private UploadCallback listener;
    private DataManager apiService;


    /**
     * Chooses the request path in uploadFile and is also passed into the upload parameters; the
     * two-argument constructor leaves it false.
     */
    private boolean profileUpload = false;

    /**
     * Written in doInBackground and read in notifyResult; AsyncTask makes values set in
     * doInBackground visible in onPostExecute, so no extra synchronisation is used.
     */
    private Exception uploadError;


    public FileUploadTask2(File file, DataManager apiService) {
        this.file = file;
        this.apiService = apiService;
        profileUpload = false;
    }

    /**
     * Use with profileUpload true to go through postProfileUploadRequest, which takes no access
     * token argument.
     */
    public FileUploadTask2(File file, DataManager apiService, boolean profileUpload) {
        this.file = file;
        this.apiService = apiService;
        this.profileUpload = profileUpload;
    }

    /** Same as {@link #setListener}. */
    public void setCallback(UploadCallback listener) {
        setListener(listener);
    }

    public void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs inside execute() on the calling thread, so this exception reaches the
        // caller of execute() before any background work starts.
        if (file == null || apiService == null)
            throw new RuntimeException("Set file and cloudinaryFolder before calling execute()");
    }

    @Override
    protected HashMap doInBackground(Void... params) {
        return uploadFile(params);
    }

    @Override
    protected void onPostExecute(HashMap hashmap) {
        notifyResult(hashmap);
    }

    protected HashMap uploadFile(Void... params) {
        HashMap map;


        if (profileUpload) {
            // The upload parameters are built from the file's extension, the constant 1 and the
            // profile flag.
            UploadResponseModelProfile uploadResponseModel = requestUploadProfile(DateUtils2.buildUploadParams(FileUtils.getFileExtension(file), 1, profileUpload));

            map = new HashMap<>();
            // A null map means the signed-URL request or the file transfer failed; notifyResult
            // turns that into a single onError.
            if (uploadResponseModel != null && uploadResponseModel.getData() != null) {
                // create RequestBody instance from file
                String formatExtenssion = FileUtils.getFileExtension(file);
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse(formatExtenssion),
                                file
                        );


                // The content type header passed here comes from getMimeType on the extension,
                // separately from the RequestBody's media type.
                Call<ResponseBody> responseBodyCall = apiService.uploadToS3(uploadResponseModel.getData().getUploadSignedUrl(), requestFile, FileUtils.getMimeType(formatExtenssion));
                try {
                    // execute() blocks until the transfer finishes, which is acceptable only
                    // because this runs in doInBackground.
                    Response<ResponseBody> res = responseBodyCall.execute();
                    // Only exactly 200 counts as success; for example a 201 or 204 answer takes
                    // the error branch and yields null.
                    if (res.code() == 200) {
                        System.out.println(res.code());


                        // These keys are the contract with notifyResult: s3_key becomes the
                        // attachment id, and s3_url is the signed URL used for the upload.
                        map.put("s3_key", uploadResponseModel.getData().getKey());
                        map.put("s3_url", uploadResponseModel.getData().getUploadSignedUrl());
                        map.put("format", FileUtils.getFileExtension(file));
                    } else {
                        System.out.println("Failed to upload");
                        System.out.println(res.errorBody());

                        // The error is kept and null is returned, so notifyResult reports it once
                        // on the main thread.
                        uploadError = new Exception("Error Code : " + res.code() + "\n Error : " + res.errorBody());
                        return null;
                    }
                    // A filled map is returned only on success.
                    return map;
                } catch (Exception e) {
                    System.out.println("Failed to upload");

                    // listener must be set before execute(); onPreExecute does not check it.
                    uploadError = e;
                    AppUtils.logException(e);
                    return null;
                }
            } else {
                // Here uploadError stays unset, so notifyResult reports the generic "map is null"
                // exception.
                return null;
            }
        } else {
            // Same flow as the profile branch, but the response data is a list and only its first
            // entry is used; further entries are ignored.
            UploadResponseModel uploadResponseModel = requestUpload(DateUtils2.buildUploadParams(FileUtils.getFileExtension(file), 1, profileUpload));
            map = new HashMap<>();
            // An empty or missing list means there is no URL to upload to, so the method returns
            // null without touching the network again.
            if (uploadResponseModel != null && uploadResponseModel.getData() != null && uploadResponseModel.getData().size() > 0) {
                // create RequestBody instance from file
                String formatExtenssion = FileUtils.getFileExtension(file);
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse(formatExtenssion),
                                file
                        );


                Call<ResponseBody> responseBodyCall = apiService.uploadToS3(uploadResponseModel.getData().get(0).getUploadSignedUrl(), requestFile, FileUtils.getMimeType(formatExtenssion));
                try {
                    Response<ResponseBody> res = responseBodyCall.execute();
                    if (res.code() == 200) {
                        System.out.println(res.code());


                        map.put("s3_key", uploadResponseModel.getData().get(0).getKey());
                        map.put("s3_url", uploadResponseModel.getData().get(0).getUploadSignedUrl());
                        map.put("format", FileUtils.getFileExtension(file));
                    } else {
                        System.out.println("Failed to upload");
                        System.out.println(res.errorBody());

                        uploadError = new Exception("Error Code : " + res.code() + "\n Error : " + res.errorBody());
                        return null;
                    }
                    return map;
                } catch (Exception e) {
                    System.out.println("Failed to upload");

                    uploadError = e;
                    AppUtils.logException(e);
                    return null;
                }
            } else {
                return null;
            }

        }

    }


    /**
     * Runs on the main thread. A null map reports one error, the stored upload error if any;
     * otherwise the map is handed to onSuccess.
     */
    protected void notifyResult(HashMap hashmap) {
        if (hashmap == null) {
            System.out.println("Failed to upload");
            listener.onError(uploadError != null ? uploadError : new Exception("Failed to upload map is null"));

        } else {


            try {
                String upload_url = (String) hashmap.get("s3_url");
                String public_id = (String) hashmap.get("s3_key");

                String ext;
                if (hashmap.get("format") == null) {
                    ext = upload_url.substring(upload_url.lastIndexOf('.') + 1);
                } else ext = (String) hashmap.get("format");

                // The key is passed for two constructor arguments, and the local file's name is
                // kept as the display name.
                listener.onSuccess(new Attachment(ext, public_id, public_id, file.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(e);
            }


        }
    }


    /**
     * Synchronous request for a signed URL that sends the stored access token; it must run off the
     * main thread because execute() blocks.
     */
    public UploadResponseModel requestUpload(com.google.gson.JsonObject jsonObject) {

        UploadResponseModel uploadResponseModel = null;


        Call<UploadResponseModel> res = apiService.postUploadRequest(apiService.getAccessToken(), jsonObject);


        try {
            Response<UploadResponseModel> response = res.execute();
            // Only a 200 body is returned; a 401 is passed to handleUnauthorized, and any other
            // status or an IOException leaves the result null.
            if (response.code() == 200)
                uploadResponseModel = response.body();
            else if (response.code() == 401)
                RetrofitException.create(response.raw().request().url().toString(), response, null).handleUnauthorized();
        } catch (IOException e) {
        }

        return uploadResponseModel;
    }


    /**
     * Same contract as requestUpload, for the profile endpoint, which is called without an access
     * token argument.
     */
    public UploadResponseModelProfile requestUploadProfile(com.google.gson.JsonObject jsonObject) {

        UploadResponseModelProfile uploadResponseModel = null;


        Call<UploadResponseModelProfile> res = apiService.postProfileUploadRequest(jsonObject);


        try {
            Response<UploadResponseModelProfile> response = res.execute();
            if (response.code() == 200)
                uploadResponseModel = response.body();
            else if (response.code() == 401)
                RetrofitException.create(response.raw().request().url().toString(), response, null).handleUnauthorized();
        } catch (IOException e) {
        }

        return uploadResponseModel;
    }


}
