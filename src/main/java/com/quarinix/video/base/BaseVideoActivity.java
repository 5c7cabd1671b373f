/*
 * Base for video-call screens whose view model extends VideoCallViewModel. onCreate keeps the
 * screen on and marks the window secure. onStart resumes the camera preview and registers a
 * receiver for two push-notification broadcasts; onStop unregisters it and ends the call. Each
 * preview SurfaceView emitted by the view model replaces the contents of the local video
 * container. Camera and microphone permissions are requested with code 107, and the answer is
 * routed to the abstract onPermissionGranted or onPermissionDenied. Leaving the app during an
 * active call enters picture-in-picture, and each picture-in-picture change is reported to the
 * view model.
 */
package com.quarinix.video.base;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Rational;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import app.push.ResourceIds;
import video.call.model.VideoCallViewModel;
import app.extensions.ViewExtensions;

import com.quarinix.base.BaseActivity;

import java.util.HashMap;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseVideoActivity<VM extends VideoCallViewModel> extends BaseActivity<VM> {

    public HashMap _$_findViewCache;

    /**
     * Registered in onStart and unregistered in onStop and onDestroy. Intents without an action
     * are ignored.
     */
    public final BroadcastReceiver videoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;

            Intrinsics.checkNotNullExpressionValue(action, "intent?.action ?: return");
            if (Intrinsics.areEqual((Object) action, (Object) "com.quarinix.pushNotifications.date_available")) {
                String room = intent.getStringExtra("room");
                if (room == null) return;
                String eventId = intent.getStringExtra("event_id");
            } else if (Intrinsics.areEqual((Object) action, (Object) "com.quarinix.pushNotifications.waiting_queue_position_change")) {
                // A missing extra gives -1, which is passed on unchanged.
                int queuePosition = intent.getIntExtra("queue_position", -1);
                BaseVideoActivity.this.onQueuePositionChanged(queuePosition);
            }
        }
    };

    abstract public void onPermissionGranted();
    abstract public void onPermissionDenied();

    /**
     * Returns true only if both permissions are already granted (checkSelfPermission returns 0 for
     * granted). Otherwise it starts the system prompt and returns false, and the outcome arrives
     * later in onRequestPermissionsResult. Example: camera granted but audio not, so both are
     * requested and the result is false.
     */
    public final boolean requestVideoPermissions() {
        String[] permissions = {
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"
        };

        boolean permissionRequired = false;
        // The scan stops at the first missing permission, but the request below still asks for
        // both.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                permissionRequired = true;
                break;
            }
        }
        if (permissionRequired) {
            ActivityCompat.requestPermissions(this, permissions, 107);
        }

        return !permissionRequired;
    }

    /**
     * Performs the same check as requestVideoPermissions but never prompts the user.
     */
    public final boolean hasCameraPermissions() {
        Context context = this.getApplicationContext();
        if (context == null) return true;

        String[] permissions = {
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        };

        boolean permissionRequired = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                permissionRequired = true;
                break;
            }
        }

        return !permissionRequired;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on and block screenshots during video
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the layout draw behind a translucent status bar.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_SECURE also shows a blank preview in the recent-apps list.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        VM viewModel = getViewModel();
        if (viewModel != null) {
            LiveData previewViewLiveData = viewModel.getPreviewView();
            if (previewViewLiveData != null) {
                previewViewLiveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        SurfaceView surfaceView = (SurfaceView) value;
                        FrameLayout localVideoView = (FrameLayout) BaseVideoActivity.this._$_findCachedViewById(ResourceIds.localVideoViewContainer);
                        // Clearing the container first keeps a single surface in it; it also
                        // detaches a re-emitted SurfaceView, so addView does not fail because the
                        // view already has a parent.
                        localVideoView.removeAllViews();
                        localVideoView.addView(surfaceView);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here as well as in onStop.
        ViewExtensions.unregisterBroadcast(this, videoReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        ViewExtensions.unregisterBroadcast(this, videoReceiver);
        VideoCallViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // Stopping ends the call; onStart only resumes the preview, so the call is not
            // restarted when the screen comes back.
            viewModel.endCall();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        VideoCallViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.resumePreview();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quarinix.pushNotifications.date_available");
        intentFilter.addAction("com.quarinix.pushNotifications.waiting_queue_position_change");
        registerReceiver(videoReceiver, intentFilter);
    }

    /**
     * A no-op hook for the queue-position broadcast; subclasses override it to react to position
     * changes.
     */
    public void onQueuePositionChanged(int position) {
        // do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) { Intrinsics.checkNotNullParameter(permissions, "permissions"); throw null; }
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            throw null;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request started by requestVideoPermissions is handled here; other codes go only
        // to the superclass.
        if (requestCode == 107) {
            // A cancelled request (empty grantResults) or a single denied permission counts as a
            // refusal.
            boolean permissionDenied = grantResults.length == 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    permissionDenied = true;
                    break;
                }
            }

            if (permissionDenied) {
                onPermissionDenied();
            } else {
                onPermissionGranted();
            }
        }
    }
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        PackageManager pm = getPackageManager();
        // Stops on devices without picture-in-picture support. A null package manager or view
        // model does not block entry, but a view model that reports no active call does.
        if (pm != null && !pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return;

        VM viewModel = getViewModel();
        if (viewModel != null && !viewModel.isCallActive()) return;

        // A 9:16 ratio gives a portrait window.
        enterPictureInPictureMode(new PictureInPictureParams.Builder()
                .setAspectRatio(new Rational(9, 16))
                .build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        VideoCallViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // Passes true on entering picture-in-picture and false on leaving it.
            viewModel.updateCallState(isInPictureInPictureMode);
        }
    }

    /** The name the posted UI tasks call. */
    public View findCachedView(int id) {
        return _$_findCachedViewById(id);
    }

    /** Reloads the screen; subclasses that can reload override it. */
    public void reloadVideoChat() {
    }

    /**
     * Lazily builds a map from id to view. A miss calls findViewById and stores the result, and a
     * stored null is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

}
