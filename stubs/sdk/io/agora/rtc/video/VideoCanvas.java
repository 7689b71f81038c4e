// Stand-in for the Agora RTC SDK (io.agora.rtc), served only as a native engine that needs a device and Agora's cloud (see RtcEngine).
package io.agora.rtc.video;

import android.view.View;

/** Where a user's video is rendered: the view, the render mode and whose video (uid; 0 = local). */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, uid, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.mirrorMode = mirrorMode;
    }
}
