/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc, not served): beauty filter settings, which
 * the stand-in engine, drawing no video, accepts as given.
 */
package io.agora.rtc.video;

public class BeautyOptions {
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;

    public int lighteningContrastLevel = LIGHTENING_CONTRAST_NORMAL;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions() {
    }
}
