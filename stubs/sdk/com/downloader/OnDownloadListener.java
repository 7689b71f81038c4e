// Stand-in for PRDownloader's OnDownloadListener (see PRDownloader): the outcome of a download, on the
// main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
