/*
 * Base view model for a video call screen built on the Agora RtcEngine held by the application
 * object. Call state lives in stateData, and the local preview surface is published through
 * previewView. startLocalPreview must run first because it creates the engine. Before that, every
 * engine call is skipped by its null check. joinChannel asks a Firebase callable function for a
 * token and joins whether or not one comes back. Engine callbacks are posted to the main thread,
 * where localVideoStarted settles the initial state and applies any pendingState. Remote user
 * events go to the subclass hooks showRemoteUser and hideRemoteUser.
 */
package video.call.model;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import app.log.Logger;
import app.util.JsonMapper;
import app.util.PrefsStore;
import app.video.listener.RemoteVideoListener;
import app.video.state.VideoChatState;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import app.extensions.ViewExtensions;
import com.google.firebase.functions.HttpsCallableResult;

import com.quarinix.QuariNixApplication;
import com.quarinix.apiModel.request.VideoTokenRequest;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;
import com.google.firebase.functions.FirebaseFunctions;

/**
 * Parent class for handling setting up the video chat on the front end.
 */
public abstract class VideoCallViewModel extends LocationViewModel implements RemoteVideoListener {
	/**
	 * LiveData setValue must run on the main thread. The engine callbacks here post before
	 * writing, but endCall and updateCallState write directly, so their callers must already be on
	 * the main thread.
	 */
	public final MutableLiveData<VideoChatState> stateData = new MutableLiveData<>();
	public final MutableLiveData<SurfaceView> previewView = new MutableLiveData<>();
	/**
	 * Written on the main thread and read by the engine callback thread, hence volatile. Once it
	 * is true, later first-frame callbacks only log.
	 */
	public volatile boolean previewLoaded;
	public volatile String currentChannel;
	/**
	 * A state waiting to be applied after the local preview has loaded; restorePendingState
	 * applies it unless the current state is Failed.
	 */
	public VideoChatState pendingState;
	/**
	 * When true, the first local frame does not reset the state to Idle.
	 */
	public boolean controlsReady;
	
	/**
	 * Toggles back-facing/front facing camera.
	 */
	public final void toggleCamera() {
		RtcEngine rtcEngine2 = this.getApp2().getRtcEngine();
		if (rtcEngine2 != null) {
			rtcEngine2.switchCamera();
		}
	}
	
	/**
	 * Joins video chat channel with an ID.
	 * @param channelName Video Chat channel ID
	 */
	public final void joinChannel(final String channelName) {
		if (channelName == null) {
			Intrinsics.checkNotNullParameter(channelName, "channelName");
			throw null;
		} else {
			// An empty string replaces a missing stored user ID, so the token request and the join
			// always receive a non-null account.
			String userId = PrefsStore.INSTANCE.getUserId(this.getApp2());
			if (userId == null) {
				userId = "";
			}

			VideoTokenRequest request = new VideoTokenRequest(channelName, userId);
			final String userIdCopy = userId;
			// The request is turned into a map because the callable function takes plain map data.
			Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("videoAccessToken").call(JsonMapper.INSTANCE.toMap(request));
			task.addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
				@Override
				public void onSuccess(HttpsCallableResult result) {
					HttpsCallableResult callResult = result;
					Intrinsics.checkNotNullExpressionValue(callResult, "it");
					Object data = callResult.getData();
					// A result that is not a map, or a "token" value that is not a string, gives a
					// null token, and the join still goes ahead.
					if (!(data instanceof Map)) {
						data = null;
					}

					Map<String, Object> response = (Map<String, Object>) data;
					String accessToken;
					if (response != null) {
						Object token = response.get("token");
						if (!(token instanceof String)) {
							token = null;
						}

						accessToken = (String) token;
					} else {
						accessToken = null;
					}

					// The channel name is recorded before joining, on both the success and the
					// failure path.
					VideoCallViewModel.this.setCurrentChannel(channelName);
					RtcEngine rtcEngine = getQuariNixApplication(VideoCallViewModel.this).getRtcEngine();
					if (rtcEngine != null) {
						rtcEngine.joinChannelWithUserAccount(accessToken, channelName, userIdCopy);
					}

				}
			});
			Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns…\"token\") as? String)\n\t\t\t}");
			// On request failure the user joins with a null token, the same outcome as a
			// successful reply without a token.
			final class JoinFailureHandler extends Lambda implements Function1 {
				public Object invoke(Object error) {
					if ((Exception) error == null) {
						Intrinsics.checkNotNullParameter(error, "it");
						throw null;
					} else {
						VideoCallViewModel.this.setCurrentChannel(channelName);
						RtcEngine rtcEngine = VideoCallViewModel.getQuariNixApplication(VideoCallViewModel.this).getRtcEngine();
						if (rtcEngine != null) {
							rtcEngine.joinChannelWithUserAccount((String) null, channelName, userIdCopy);
						}

						return Unit.INSTANCE;
					}
				}

				JoinFailureHandler() {
					super(1);
				}
			}

			ViewExtensions.addFailureHandler(task, new JoinFailureHandler());
		}
	}

	/**
	 * Sets up local video preview.
	 */
	public final void startLocalPreview() {
		// The engine is created here; the encoder settings are then applied before the preview
		// starts.
		this.getApp2().initRtcEngine();
		this.setVideoEncoderConfig();
		SurfaceView localSurfaceView = RtcEngine.CreateRendererView(this.getApp2());
		// Places the preview surface above other surface views in the window, such as remote
		// video.
		localSurfaceView.setZOrderMediaOverlay(true);
		// setValue makes this a main-thread-only call.
		this.previewView.setValue(localSurfaceView);
		RtcEngine rtcEngine2 = this.getApp2().getRtcEngine();
		if (rtcEngine2 != null) {
			rtcEngine2.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
		}

		RtcEngine rtcEngine = this.getApp2().getRtcEngine();
		if (rtcEngine != null) {
			BeautyOptions beautyOptions = new BeautyOptions();
			beautyOptions.lighteningContrastLevel = 1;
			beautyOptions.lighteningLevel = 0.0F;
			beautyOptions.rednessLevel = 0.0F;
			beautyOptions.smoothnessLevel = 0.2F;
			rtcEngine.setBeautyEffectOptions(true, beautyOptions);
		}

		RtcEngine rtcEngine1 = this.getApp2().getRtcEngine();
		if (rtcEngine1 != null) {
			rtcEngine1.startPreview();
		}
	}
	
	/**
	 * Sets the quality of the preview video.
	 */
	public final void setVideoEncoderConfig() {
		RtcEngine rtcEngine1 = this.getApp2().getRtcEngine();
		if (rtcEngine1 != null) {
			rtcEngine1.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
					VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
					VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
		}
	}

	/**
	 * Checks whether video/audio permissions have been granted.
	 * @return true/false
	 */
	public final boolean hasCallPermissions() {
		QuariNixApplication app = this.getApp2();
		// checkSelfPermission returns 0 for PERMISSION_GRANTED. The loop stops at the first
		// permission not granted, and a null app counts as granted.
		String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
		boolean granted = true;
		if (app != null) {
			String[] toCheck = permissions;
			QuariNixApplication context = app;
			int index = 0;
			int count = permissions.length;

			boolean allGranted;
			while(true) {
				if (index >= count) {
					allGranted = true;
					break;
				}

				String permission = toCheck[index];
				if (ContextCompat.checkSelfPermission(context, permission) != 0) {
					allGranted = false;
					break;
				}

				++index;
			}

			granted = allGranted;
		}

		return granted;
	}

	/**
	 * Resumes video preview.
	 */
	public void resumePreview() {
		// The preview restarts only when both camera and microphone are granted.
		if (this.hasCallPermissions()) {
			RtcEngine rtcEngine1 = this.getApp2().getRtcEngine();
			if (rtcEngine1 != null) {
				rtcEngine1.startPreview();
			}
		}

	}

	/**
	 * Leaves the channel and resets state to idle.
	 */
	public void endCall() {
		RtcEngine rtcEngine = this.getApp2().getRtcEngine();
		if (rtcEngine != null) {
			rtcEngine.leaveChannel();
		}

		// Setting Idle makes isInCall return false.
		this.stateData.setValue(new VideoChatState.Idle());
	}

	/**
	 * Updates state data when the call is resumed or paused.
	 * @param isResumed whether the call is resumed
	 */
	public final void updateCallState(boolean isResumed) {
		// On resume, Loading or Paused becomes Connected, and Failed or Stopped becomes
		// Disconnected. On pause, Connected becomes Paused and Disconnected becomes Stopped. Other
		// states are unchanged, so pausing and resuming from Connected ends in Connected again.
		if (isResumed) {
			if (!(this.stateData.getValue() instanceof VideoChatState.Loading) && !(this.stateData.getValue() instanceof VideoChatState.Paused)) {
				if (this.stateData.getValue() instanceof VideoChatState.Failed || this.stateData.getValue() instanceof VideoChatState.Stopped) {
					this.stateData.setValue(new VideoChatState.Disconnected());
				}
			} else {
				this.stateData.setValue(new VideoChatState.Connected());
			}
		} else if (this.stateData.getValue() instanceof VideoChatState.Connected) {
			this.stateData.setValue(new VideoChatState.Paused());
		} else if (this.stateData.getValue() instanceof VideoChatState.Disconnected) {
			this.stateData.setValue(new VideoChatState.Stopped());
		}

	}

	/**
	 * Sets up the remote video UI.
	 * @param uid Remote uid
	 * @param container View to attach remote video
	 */
	public final void attachRemoteView(int uid, ViewGroup container) {
		if (container == null) {
			Intrinsics.checkNotNullParameter(container, "container");
			throw null;
		} else if (container.getChildCount() < 1) {
			SurfaceView surfaceView = RtcEngine.CreateRendererView(this.getApp2());
			container.addView(surfaceView);
			RtcEngine rtcEngine = this.getApp2().getRtcEngine();
			if (rtcEngine != null) {
				rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
			}

			Intrinsics.checkNotNullExpressionValue(surfaceView, "surfaceView");
			surfaceView.setTag(uid);
		}
	}

	/**
	 * Instantiate remote video UI.
	 * @param uid Remote uid
	 * @param account User account
	 */
	public abstract void showRemoteUser(int uid, String account);

	/**
	 * Toggles off remote video UI.
	 * @param uid Remote uid
	 * @param account User account
	 */
	public abstract void hideRemoteUser(int uid, String account);
	
	/**
	 * Called when a remote user mutes or unmutes their audio.
	 */
	public void onRemoteAudioUpdated() {

	}

	/**
	 * Applies the pending state on the main thread and clears it.
	 */
	public final void restorePendingState() {
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public final void run() {
				// The pending state is cleared in both branches; a Failed state is never
				// overwritten by it.
				if (VideoCallViewModel.this.getPendingState() != null) {
					if (VideoCallViewModel.this.getStateData().getValue() instanceof VideoChatState.Failed) {
						VideoCallViewModel.this.setPendingState((VideoChatState) null);
					} else {
						VideoCallViewModel.this.getStateData().setValue(VideoCallViewModel.this.getPendingState());
						VideoCallViewModel.this.setPendingState((VideoChatState) null);
					}
				}

			}
		});
	}

	public static final QuariNixApplication getQuariNixApplication(VideoCallViewModel viewModel) {
		return viewModel.getApp2();
	}

	public final MutableLiveData<VideoChatState> getStateData() {
		return this.stateData;
	}

	public final boolean getHasCallPermissions() {
		return this.hasCallPermissions();
	}

	public final boolean isCallActive() {
		return this.isInCall();
	}

	public final LiveData<SurfaceView> getPreviewView() {
		return this.previewView;
	}

	public final LiveData<VideoChatState> getStateLiveData() {
		return this.stateData;
	}

	public final String getCurrentChannel() {
		return this.currentChannel;
	}

	public final boolean isInCall() {
		// A null state, before any value has been set, also counts as in a call.
		return !(this.stateData.getValue() instanceof VideoChatState.Idle) && !(this.stateData.getValue() instanceof VideoChatState.Reset);
	}

	public final VideoChatState getPendingState() {
		return this.pendingState;
	}

	public final void setPendingState(VideoChatState pendingState) {
		this.pendingState = pendingState;
	}

	public final boolean isControlsReady() {
		return this.controlsReady;
	}

	public final void setControlsReady(boolean controlsReady) {
		this.controlsReady = controlsReady;
	}

	@Override
	public void leaveChannel() {
		RtcEngine rtcEngine = this.getApp2().getRtcEngine();
		if (rtcEngine != null) {
			rtcEngine.leaveChannel();
		}

	}

	@Override
	public void localVideoStarted() {
		if (!this.previewLoaded) {
			(new Handler(Looper.getMainLooper())).post(new Runnable() {
				@Override
				public final void run() {
					Logger.logEvent("localVideoStarted() - about to set state to controls ready", new String[0]);

					// Idle is set only when the controls are not ready and the state is not
					// Failed. The preview flag and the pending state are handled either way.
					if (!VideoCallViewModel.this.isControlsReady() && !(VideoCallViewModel.this.getStateData().getValue() instanceof VideoChatState.Failed)) {
						VideoCallViewModel.this.getStateData().setValue(new VideoChatState.Idle());
						Logger.logEvent("localVideoStarted() - state set to controls ready", new String[0]);
					}

					VideoCallViewModel.this.previewLoaded = true;
					// This posts another runnable, so the pending state is applied after this one
					// finishes.
					VideoCallViewModel.this.restorePendingState();
				}
			});
		} else {
			Logger.logEvent("localVideoStarted() - did not set state to controls ready because preview has already been loaded", new String[0]);
		}

	}

	@Override
	public void userJoined(final int uid) {
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public final void run() {
				// Engine callbacks may arrive off the main thread, so the account lookup and the
				// subclass hook both run inside the posted runnable.
				VideoCallViewModel.this.showRemoteUser(uid, VideoCallViewModel.this.getUserAccount(uid));
			}
		});
	}

	@Override
	public void userOffline(final int uid) {
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public final void run() {
				VideoCallViewModel.this.hideRemoteUser(uid, VideoCallViewModel.this.getUserAccount(uid));
			}
		});
	}

	@Override
	public void remoteAudioMuted(final int uid, boolean isMuted) {
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public final void run() {
				// onRemoteAudioUpdated takes no arguments, so neither the uid nor the mute flag
				// reaches it.
				VideoCallViewModel.this.getUserAccount(uid);
				VideoCallViewModel.this.onRemoteAudioUpdated();
			}
		});
	}

	/**
	 * Video events forwarded by VideoEventDispatcher, once this view model is registered with the
	 * application's dispatcher.
	 */
	@Override
	public void onLocalFirstFrame() {
		this.localVideoStarted();
	}

	@Override
	public void onRemoteVideoStarting(int uid) {
		this.userJoined(uid);
	}

	@Override
	public void onRemoteUserLeft(int uid) {
		this.userOffline(uid);
	}

	/**
	 * Visibility changes are ignored here; the method is not final, so subclasses may override it.
	 */
	@Override
	public void onRemoteVideoVisibilityChanged(int uid, boolean shouldShow) {
	}

	public final String getUserAccount(int uid) {
		// A fresh UserInfo is filled by the engine. Without an engine, the account of the unfilled
		// object is returned.
		UserInfo userInfo = new UserInfo();
		RtcEngine rtcEngine = this.getApp2().getRtcEngine();
		if (rtcEngine != null) {
			rtcEngine.getUserInfoByUid(uid, userInfo);
		}

		return userInfo.userAccount;
	}

	public final void setCurrentChannel(String currentChannel) {
		this.currentChannel = currentChannel;
	}

	public VideoCallViewModel(Application application) {
		super(application);
		// The application reaches the superclass before this null check runs.
		if (application == null) {
			Intrinsics.checkNotNullParameter(application, "application");
			throw null;
		}
	}
}
