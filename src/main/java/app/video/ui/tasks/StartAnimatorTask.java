/*
 * Runnable that starts the animator returned by VideoChatActivity.smallIconAnimatorOf when it
 * runs, and does nothing if that returns null.
 */
package app.video.ui.tasks;

import android.animation.ObjectAnimator;

import com.quarinix.video.view.VideoChatActivity;

public final class StartAnimatorTask implements Runnable {

    public final VideoChatActivity activity;

    public StartAnimatorTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ObjectAnimator anim = VideoChatActivity.smallIconAnimatorOf(activity);
        if (anim != null) {
            anim.start();
        }
    }
}
