/*
 * Success passes from onDownloadSuccess to onSuccess to onDownloaded, and failure passes from
 * onDownloadFailed or onError to onFailure. Both chains end in empty methods, so a listener that
 * overrides none of them ignores every event without error.
 */
package co.valmera.app.ui.common.utils.download;

/**
 * Hears a download (AttachmentStorage): the local path of the downloaded file, or an error text.
 * Callers name each event in several ways; each name by default passes the call on to the next
 * one, so a listener that implements any one of them is called.
 */
public interface DownloadCallback {

    default void onDownloadSuccess(String path) {
        onSuccess(path);
    }

    default void onSuccess(String path) {
        onDownloaded(path);
    }

    default void onDownloaded(String path) {
    }

    default void onDownloadFailed(String error) {
        onFailure(error);
    }

    default void onFailure(String error) {
    }

    default void onError(String error) {
        onFailure(error);
    }
}
