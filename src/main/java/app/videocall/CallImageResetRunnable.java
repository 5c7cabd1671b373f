package app.videocall;

import android.animation.ObjectAnimator;
import android.view.View;

import app.push.ResourceIds;

import b.h.d.q.m.a.t1;

import com.quarinix.incomingDateRequest.VideoCallRequestActivity;

import u.r.c.j;

/**
 * Restores the call image to full opacity and size, then restarts the pulse animation.
 */
public final class CallImageResetRunnable implements Runnable {
    public final VideoCallRequestActivity activity;

    public CallImageResetRunnable(VideoCallRequestActivity videoCallRequestActivity) {
        this.activity = videoCallRequestActivity;
    }

    @Override
    public final void run() {
        View findCachedView = this.activity.findCachedView(ResourceIds.callImg);
        j.a(findCachedView, "callImg");
        // Alpha and both scales go back to 1.0, so the pulse starts from the resting state.
        findCachedView.setAlpha(1.0f);
        View findCachedView2 = this.activity.findCachedView(ResourceIds.callImg);
        j.a(findCachedView2, "callImg");
        findCachedView2.setScaleX(1.0f);
        View findCachedView3 = this.activity.findCachedView(ResourceIds.callImg);
        j.a(findCachedView3, "callImg");
        findCachedView3.setScaleY(1.0f);
        View findCachedView4 = this.activity.findCachedView(ResourceIds.callImg);
        j.a(findCachedView4, "callImg");
        t1.g(findCachedView4);
        ObjectAnimator objectAnimator = this.activity.pulseAnimator;
        // Without an animator the image is reset but stays still.
        if (objectAnimator != null) {
            objectAnimator.start();
        }
    }
}
