// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** The outcome of an asynchronous call, on the main thread. */
public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
