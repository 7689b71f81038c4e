// Stand-in for the Agora RTC SDK (io.agora.rtc), served only as a native engine that needs a device and Agora's cloud (see RtcEngine).
package io.agora.rtc.video;

/** Face beautification levels (contrast 0-2, the others 0.0-1.0). */
public class BeautyOptions {
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
        lighteningContrastLevel = contrastLevel;
        lighteningLevel = lightening;
        smoothnessLevel = smoothness;
        rednessLevel = redness;
    }
}
