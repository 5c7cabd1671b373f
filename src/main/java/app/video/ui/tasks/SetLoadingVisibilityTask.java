/*
 * Runnable that applies one visibility flag, fixed at construction, to the activity's three
 * loading views: background, camera image and camera text.
 */
package app.video.ui.tasks;

import android.view.View;

import app.push.ResourceIds;
import app.extensions.ViewExtensions;

import com.quarinix.video.view.VideoChatActivity;

/**
 * Sets the visibility of the three elements of the loader
 */
public final class SetLoadingVisibilityTask implements Runnable {

    public final VideoChatActivity activity;
    public final boolean visible;

    public SetLoadingVisibilityTask(VideoChatActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        boolean visible = SetLoadingVisibilityTask.this.visible;
        View[] views = new View[]{
                activity.findCachedView(ResourceIds.loadingBackground),
                activity.findCachedView(ResourceIds.loadingCameraImg),
                activity.findCachedView(ResourceIds.loadingCameraText)
        };
        // Because the flag is fixed per instance, showing and hiding need two separate task
        // objects.
        for (View view : views) {
            ViewExtensions.setVisible(view, visible);
        }
    }
}
