/*
 * Animator listener for the call image of the video call request activity. Only the end event does
 * any work, and the other three callbacks just reject a null animator. On end it reads the
 * activity's timeoutRunnable and handler as they are at that moment and posts the timeout 1500 ms
 * later.
 */
package app.videocall;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import app.push.ResourceIds;

import app.extensions.ViewExtensions;

import com.quarinix.incomingDateRequest.VideoCallRequestActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * When the call image animation ends, hides the image and schedules the activity's
 * timeout.
 */
public final class CallImageAnimatorListener implements Animator.AnimatorListener {
    public final VideoCallRequestActivity activity;

    public CallImageAnimatorListener(VideoCallRequestActivity videoCallRequestActivity) {
        this.activity = videoCallRequestActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(animator, "animator");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator != null) {
            // The lookup may return null; hiding is then skipped, and the timeout is still
            // scheduled.
            View findCachedView = this.activity.findCachedView(ResourceIds.callImg);
            if (findCachedView != null) {
                ViewExtensions.hide(findCachedView);
            }
            VideoCallRequestActivity videoCallRequestActivity = this.activity;
            Runnable runnable = videoCallRequestActivity.timeoutRunnable;
            // Both the runnable and the handler must be set; if either is null, no timeout is
            // scheduled and nothing reports it.
            if (runnable != null) {
                Handler handler = videoCallRequestActivity.handler;
                if (handler != null) {
                    // On Android, onAnimationEnd also fires after a cancel, so a cancelled
                    // animation schedules the timeout as well.
                    handler.postDelayed(runnable, 1500);
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(animator, "animator");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(animator, "animator");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(animator, "animator");
            throw null;
        }
    }
}
