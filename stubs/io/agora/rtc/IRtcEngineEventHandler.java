/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc:full-sdk, not served: a native engine with a
 * video cloud behind it). Callback base class of the in-memory engine in RtcEngine.java; the
 * engine posts every callback to the main looper.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** The local user joined channel; uid is the one assigned to the local account. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another user is in (or entered) the channel the local user is in. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user left the channel; reason 0 = USER_OFFLINE_QUIT. */
    public void onUserOffline(int uid, int reason) {
    }

    /** The first local frame was rendered after the preview started. */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    /** The first video frame of a remote user was decoded. */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /**
     * A remote user's video state changed. States: 0 STOPPED, 1 STARTING, 2 DECODING, 3 FROZEN,
     * 4 FAILED. Reasons used here: 6 REMOTE_UNMUTED (the video starts), 7 REMOTE_OFFLINE.
     */
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
