// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves (see RtmClient).
package io.agora.rtm;

/** Why a call failed: 1 = refused in the present state (not logged in, not in the channel, already answered), 3 = invalid argument, 8 = already logged in. */
public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorDescription;
    }
}
