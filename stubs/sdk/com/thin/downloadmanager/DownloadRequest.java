// Stand-in for ThinDownloadManager (see ThinDownloadManager): one file to fetch and where to put it.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    final Uri uri;
    Uri destinationUri;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListener listener;
    int id;

    /**
     * This stub accepts any URI, while the library's constructor throws on a null or non-HTTP(S)
     * one.
     */
    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy policy) {
        this.retryPolicy = policy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
