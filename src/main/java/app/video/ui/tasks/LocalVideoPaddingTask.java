/*
 * Runnable that sets the padding of the activity's local video container from its videoMargin
 * field.
 */
package app.video.ui.tasks;

import android.widget.FrameLayout;

import app.push.ResourceIds;

import com.quarinix.video.view.VideoChatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds padding to the local video container
 */
public final class LocalVideoPaddingTask implements Runnable {

    public final VideoChatActivity activity;

    public LocalVideoPaddingTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FrameLayout container = (FrameLayout) activity.findCachedView(ResourceIds.localVideoViewContainer);
        Intrinsics.checkNotNullExpressionValue(container, "localVideoViewContainer");
        // The same value goes on all four sides and is read when the task runs, not when it is
        // built. A videoMargin of 16 gives 16 px of padding on each edge.
        container.setPadding(
                activity.videoMargin,
                activity.videoMargin,
                activity.videoMargin,
                activity.videoMargin
        );
    }
}
