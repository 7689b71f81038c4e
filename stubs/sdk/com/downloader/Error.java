// Stand-in for PRDownloader's Error (see PRDownloader): why a download failed.
package com.downloader;

public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    /** The server's status for an error answer, else what went wrong with the connection or file. */
    public String getServerErrorMessage() {
        return message;
    }
}
