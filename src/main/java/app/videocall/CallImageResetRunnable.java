/*
 * Resets the call image's alpha and both scales to 1 and makes it visible again. It then restarts
 * the activity's pulse animator when one is set, so each pulse starts from the image's resting
 * state.
 */
package app.videocall;

import android.animation.ObjectAnimator;
import android.view.View;

import app.push.ResourceIds;

import app.extensions.ViewExtensions;

import com.quarinix.incomingDateRequest.VideoCallRequestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CallImageResetRunnable implements Runnable {
    public final VideoCallRequestActivity activity;

    public CallImageResetRunnable(VideoCallRequestActivity videoCallRequestActivity) {
        this.activity = videoCallRequestActivity;
    }

    @Override
    public final void run() {
        View findCachedView = this.activity.findCachedView(ResourceIds.callImg);
        // Unlike the animator listener, this code needs the view to exist: a null lookup makes the
        // check throw before anything is reset.
        Intrinsics.checkNotNullExpressionValue(findCachedView, "callImg");
        findCachedView.setAlpha(1.0f);
        View findCachedView2 = this.activity.findCachedView(ResourceIds.callImg);
        Intrinsics.checkNotNullExpressionValue(findCachedView2, "callImg");
        findCachedView2.setScaleX(1.0f);
        View findCachedView3 = this.activity.findCachedView(ResourceIds.callImg);
        Intrinsics.checkNotNullExpressionValue(findCachedView3, "callImg");
        findCachedView3.setScaleY(1.0f);
        View findCachedView4 = this.activity.findCachedView(ResourceIds.callImg);
        Intrinsics.checkNotNullExpressionValue(findCachedView4, "callImg");
        ViewExtensions.show(findCachedView4);
        // The animator is read from the activity on each run; if it is null, the image is shown
        // but not animated.
        ObjectAnimator objectAnimator = this.activity.pulseAnimator;
        if (objectAnimator != null) {
            objectAnimator.start();
        }
    }
}
