/*
 * Runnable that starts the animator returned by VideoChatActivity.getSearchIconAnimator when it
 * runs, and skips the call when that returns null.
 */
package app.video.ui.tasks;

import android.animation.ObjectAnimator;

import com.quarinix.video.view.VideoChatActivity;

public final class StartOtherAnimatorTask implements Runnable {

    public final VideoChatActivity activity;

    public StartOtherAnimatorTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ObjectAnimator animator = VideoChatActivity.getSearchIconAnimator(activity);
        if (animator != null) {
            animator.start();
        }
    }
}
