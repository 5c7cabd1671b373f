/*
 * Receives Agora RTC engine callbacks and forwards some of them to every registered
 * RemoteVideoListener. Remote video state codes are turned into the listener's visibility,
 * starting, resumed and playing calls. Only the map keys are used, iterated in insertion order.
 */
package app.video.events;

import app.video.listener.RemoteVideoListener;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Forwards events coming from the video sdk
 * to the listeners in {@link #listeners}
 */
public final class VideoEventDispatcher extends IRtcEngineEventHandler {

    public final Map<RemoteVideoListener, Integer> listeners = new LinkedHashMap<>();

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // The superclass handler runs before each forward.
        super.onFirstLocalVideoFrame(width, height, elapsed);
        for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
            entry.getKey().onLocalFirstFrame();
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        // Codes 0 and 5 report the video as visible, 2 and 6 report it as hidden, and 1 reports it
        // starting. Code 3 reports playing only with reason 1, and any other code notifies nobody.
        switch (state) {
            case 0:
            case 5:
                for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
                    entry.getKey().onRemoteVideoVisibilityChanged(uid, true);
                }
                break;
            case 1:
                for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
                    entry.getKey().onRemoteVideoStarting(uid);
                }
                break;
            case 2:
            case 6:
                for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
                    entry.getKey().onRemoteVideoVisibilityChanged(uid, false);
                }
                // After hiding, reason 2 also triggers onRemoteVideoResumed, so listeners get both
                // calls in that order.
                if (reason == 2) {
                    for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
                        entry.getKey().onRemoteVideoResumed(uid);
                    }
                }
                break;
            case 3:
                if (reason == 1) {
                    for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
                        entry.getKey().onRemoteVideoPlaying(uid);
                    }
                }
                break;
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Joining users reach no listener; only the superclass handler runs.
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);

        // The offline reason is ignored, and every listener gets onRemoteUserLeft.
        for (Map.Entry<RemoteVideoListener, Integer> entry : listeners.entrySet()) {
            entry.getKey().onRemoteUserLeft(uid);
        }
    }
}
