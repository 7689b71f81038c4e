// Stand-in for the Agora RTC SDK (io.agora.rtc), served only as a native engine that needs a device and Agora's cloud (see RtcEngine).
package io.agora.rtc;

public final class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_REFUSED = 5;

    private Constants() {
    }
}
