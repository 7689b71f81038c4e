package co.valmera.app.ui.common.utils.upload;

import co.valmera.app.data.model.notices.history.Attachment;

/**
 * Hears an upload (FileUploadTask, FileUploadTask2, SubSectionUploadTask): its progress in
 * percent, the uploaded file as an Attachment, or the error. Callers name each event in several
 * ways; each name by default passes the call on to the next one, so a listener that implements
 * any one of them is called.
 */
public interface UploadCallback {

    default void onProgressUpdate(long progress) {
        onProgress(progress);
    }

    default void onProgress(long progress) {
        onProgressChanged(progress);
    }

    default void onProgressChanged(long progress) {
    }

    /** The boxed form some screens implement; uploads report through the forms above. */
    default void onProgress(Long progress) {
    }

    default void onSuccess(Attachment attachment) {
        onUploadSuccess(attachment);
    }

    default void onUploadSuccess(Attachment attachment) {
    }

    default void onError(Exception e) {
        onFailure(e);
    }

    default void onFailure(Exception e) {
        onUploadFailed(e);
    }

    default void onUploadFailed(Exception e) {
    }
}
