/*
 * Stand-in for the Agora RTC SDK 3.x engine (io.agora.rtc.RtcEngine; not served: a native engine
 * with a video cloud behind it). Channels live in memory in this process: every engine that joins
 * a channel sees the others in it. Joining gives the joiner onJoinChannelSuccess, then for each
 * user already there onUserJoined, and (when that user has video enabled) the remote video state
 * STARTING, onFirstRemoteVideoDecoded and state DECODING; the users already there get the same
 * for the joiner. leaveChannel gives every other user in the channel state STOPPED (reason
 * REMOTE_OFFLINE) and onUserOffline(uid, 0). startPreview gives onFirstLocalVideoFrame. The real
 * engine calls its handler on a worker thread; here every callback is posted to the main looper.
 * Camera switch, the beauty filter and the render views are kept as plain state.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    /** Error codes as the real engine returns them (negated). */
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    private static final int REMOTE_VIDEO_STATE_STARTING = 1;
    private static final int REMOTE_VIDEO_STATE_DECODING = 2;
    private static final int REASON_REMOTE_UNMUTED = 6;
    private static final int REASON_REMOTE_OFFLINE = 7;
    private static final int USER_OFFLINE_QUIT = 0;

    /** channel name -> engines in it, in joining order. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** user account -> uid, one uid per account for the life of the process. */
    private static final Map<String, Integer> ACCOUNT_UIDS = new HashMap<>();
    private static int nextUid = 10001;

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean videoEnabled;
    private VideoEncoderConfiguration encoderConfiguration;
    private boolean previewing;
    private boolean frontCamera = true;

    private String channel;
    private String userAccount;
    private int uid;

    protected RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** The stand-in plays no audio and draws no video: profile, routing, views and effects are accepted as given. */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        this.videoEnabled = true;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        this.encoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int startPreview() {
        if (!videoEnabled) {
            return ERR_NOT_READY;
        }
        if (!previewing) {
            previewing = true;
            final int width = frameWidth();
            final int height = frameHeight();
            post(this, new Runnable() {
                @Override
                public void run() {
                    handler.onFirstLocalVideoFrame(width, height, 0);
                }
            });
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        if (channelName == null || channelName.isEmpty() || userAccount == null || userAccount.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (this.channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            this.uid = uidOf(userAccount);
            this.userAccount = userAccount;
            this.channel = channelName;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final String joined = channelName;
        final int ownUid = this.uid;
        post(this, new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(joined, ownUid, 0);
            }
        });
        for (RtcEngine other : others) {
            announce(other, this);
            announce(this, other);
        }
        return 0;
    }

    public int leaveChannel() {
        final List<RtcEngine> others;
        final int ownUid = this.uid;
        synchronized (RtcEngine.class) {
            if (this.channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(this.channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(this.channel);
            }
            others = new ArrayList<>(members);
            this.channel = null;
        }
        for (final RtcEngine other : others) {
            post(other, new Runnable() {
                @Override
                public void run() {
                    other.handler.onRemoteVideoStateChanged(ownUid, REMOTE_VIDEO_STATE_STOPPED, REASON_REMOTE_OFFLINE, 0);
                    other.handler.onUserOffline(ownUid, USER_OFFLINE_QUIT);
                }
            });
        }
        return 0;
    }

    /** Fills in the account of a user this process has seen join a channel; -2 for an unknown uid. */
    public int getUserInfoByUid(int uid, UserInfo userInfo) {
        if (userInfo == null) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            for (Map.Entry<String, Integer> entry : ACCOUNT_UIDS.entrySet()) {
                if (entry.getValue() == uid) {
                    userInfo.uid = uid;
                    userInfo.userAccount = entry.getKey();
                    return 0;
                }
            }
        }
        return ERR_INVALID_ARGUMENT;
    }

    /** Test hook: true while the front camera is in use (switchCamera toggles it). */
    public boolean isFrontCameraForTest() {
        return frontCamera;
    }

    /** Test hook: true between startPreview and stopPreview. */
    public boolean isPreviewingForTest() {
        return previewing;
    }

    /** Test hook: the channel this engine is in, or null. */
    public String getChannelForTest() {
        return channel;
    }

    /** Test hook: empties every channel, as a fresh process would start. */
    public static synchronized void clearForTest() {
        CHANNELS.clear();
    }

    /** Tells {@code listener} that {@code joiner} is in the channel, as its handler would hear it. */
    private static void announce(final RtcEngine listener, final RtcEngine joiner) {
        final int remoteUid = joiner.uid;
        final boolean video = joiner.videoEnabled;
        final int width = joiner.frameWidth();
        final int height = joiner.frameHeight();
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.handler.onUserJoined(remoteUid, 0);
                if (video) {
                    listener.handler.onRemoteVideoStateChanged(remoteUid, REMOTE_VIDEO_STATE_STARTING, REASON_REMOTE_UNMUTED, 0);
                    listener.handler.onFirstRemoteVideoDecoded(remoteUid, width, height, 0);
                    listener.handler.onRemoteVideoStateChanged(remoteUid, REMOTE_VIDEO_STATE_DECODING, REASON_REMOTE_UNMUTED, 0);
                }
            }
        });
    }

    private static void post(RtcEngine engine, Runnable callback) {
        if (engine.handler != null) {
            engine.mainHandler.post(callback);
        }
    }

    private static int uidOf(String account) {
        Integer known = ACCOUNT_UIDS.get(account);
        if (known == null) {
            known = nextUid++;
            ACCOUNT_UIDS.put(account, known);
        }
        return known;
    }

    private int frameWidth() {
        VideoEncoderConfiguration.VideoDimensions d = encoderConfiguration != null ? encoderConfiguration.dimensions : null;
        int w = d != null ? d.width : 640;
        int h = d != null ? d.height : 360;
        return portrait() ? Math.min(w, h) : w;
    }

    private int frameHeight() {
        VideoEncoderConfiguration.VideoDimensions d = encoderConfiguration != null ? encoderConfiguration.dimensions : null;
        int w = d != null ? d.width : 640;
        int h = d != null ? d.height : 360;
        return portrait() ? Math.max(w, h) : h;
    }

    private boolean portrait() {
        return encoderConfiguration != null
                && encoderConfiguration.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
    }
}
