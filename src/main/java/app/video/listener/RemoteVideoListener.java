package app.video.listener;

/**
 * Receives video events forwarded by VideoEventDispatcher. uid identifies the remote user each
 * event is about.
 */
public interface RemoteVideoListener {

    void onLocalFirstFrame();

    void onRemoteVideoPlaying(int uid);

    void onRemoteVideoVisibilityChanged(int uid, boolean shouldShow);

    void onRemoteVideoResumed(int uid);

    void onRemoteVideoStarting(int uid);

    void onRemoteUserLeft(int uid);

    // Implemented by the video call view model, which the forwarded events above reach through.
    void leaveChannel();

    void localVideoStarted();

    void userJoined(int uid);

    void userOffline(int uid);

    void remoteAudioMuted(int uid, boolean isMuted);
}
