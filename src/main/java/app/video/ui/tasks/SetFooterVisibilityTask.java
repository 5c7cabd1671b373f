/*
 * Runnable that applies one visibility flag, captured at construction, to four footer views of the
 * activity. When it shows them, it also cancels the search icon animator.
 */
package app.video.ui.tasks;

import android.animation.ObjectAnimator;
import android.view.View;

import app.push.ResourceIds;
import app.extensions.ViewExtensions;

import com.quarinix.video.view.VideoChatActivity;

/**
 * Sets the visibility of the four elements of the footer,
 * cancelling the search icon animation when they are shown
 */
public final class SetFooterVisibilityTask implements Runnable {

    public final VideoChatActivity activity;
    public final boolean visible;

    public SetFooterVisibilityTask(VideoChatActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        boolean visible = SetFooterVisibilityTask.this.visible;
        View[] views = new View[]{
                activity.findCachedView(ResourceIds.footerDisclaimer),
                activity.findCachedView(ResourceIds.mask),
                activity.findCachedView(ResourceIds.startDateButton),
                activity.findCachedView(ResourceIds.disclaimerSeparator)
        };
        // All four views receive the same flag.
        for (View view : views) {
            ViewExtensions.setVisible(view, visible);
        }
        // Hiding leaves the animator untouched. Showing cancels it when the activity field is not
        // null.
        if (SetFooterVisibilityTask.this.visible) {
            ObjectAnimator searchIconAnimator = activity.searchIconAnimator;
            if (searchIconAnimator != null) {
                searchIconAnimator.cancel();
            }
        }
    }
}
