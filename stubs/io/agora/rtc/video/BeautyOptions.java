/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc, not served): beauty filter settings, kept by
 * the engine as given.
 */
package io.agora.rtc.video;

public class BeautyOptions {
    public static final int LIGHTENING_CONTRAST_LOW = 0;
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;
    public static final int LIGHTENING_CONTRAST_HIGH = 2;

    public int lighteningContrastLevel = LIGHTENING_CONTRAST_NORMAL;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions() {
    }
}
