/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc, not served): a view bound to the local
 * (uid 0) or a remote user's video. The stand-in engine draws no video, so nothing is kept.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
