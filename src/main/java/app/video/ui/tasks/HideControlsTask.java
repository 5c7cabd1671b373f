/*
 * Runnable that, on the given activity, hides the remote preview image and the name/age text, then
 * shows ten call control and profile views. All of these views are looked up through the
 * activity's findCachedView.
 */
package app.video.ui.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.push.ResourceIds;
import app.extensions.ViewExtensions;

import com.quarinix.video.view.VideoChatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the preview of the remote profile and hides the call controls
 */
public final class HideControlsTask implements Runnable {

    public final VideoChatActivity activity;

    public HideControlsTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageView previewImg = (ImageView) activity.findCachedView(ResourceIds.previewImg);
        // Only the two preview views are null-checked, and the check throws if one is absent. The
        // ten views below are passed to show exactly as looked up.
        Intrinsics.checkNotNullExpressionValue(previewImg, "previewImg");
        ViewExtensions.hide(previewImg);

        TextView previewNameAge = (TextView) activity.findCachedView(ResourceIds.previewNameAge);
        Intrinsics.checkNotNullExpressionValue(previewNameAge, "previewNameAge");
        ViewExtensions.hide(previewNameAge);

        // The order of this array only decides the order in which show is applied. A new control
        // to reveal needs its id added here.
        View[] views = new View[]{
                activity.findCachedView(ResourceIds.timeRemainingTv),
                activity.findCachedView(ResourceIds.switchCameraButton),
                activity.findCachedView(ResourceIds.reportProblemButton),
                activity.findCachedView(ResourceIds.exitButton),
                activity.findCachedView(ResourceIds.infoMask),
                activity.findCachedView(ResourceIds.remoteAge),
                activity.findCachedView(ResourceIds.controlSeparator),
                activity.findCachedView(ResourceIds.timerImg),
                activity.findCachedView(ResourceIds.controlsMask),
                activity.findCachedView(ResourceIds.remoteProfileInfo)
        };
        for (View view : views) {
            ViewExtensions.show(view);
        }
    }
}
