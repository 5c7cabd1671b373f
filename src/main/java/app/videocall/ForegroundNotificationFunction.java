package app.videocall;

import android.app.Notification;

import com.quarinix.incomingDateRequest.IncomingVideoCallService;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

/**
 * Promotes the call service to the foreground with the given notification.
 */
public final class ForegroundNotificationFunction extends k implements b_2 {
    public final IncomingVideoCallService service;

    public ForegroundNotificationFunction(IncomingVideoCallService incomingVideoCallService) {
        super(1);
        this.service = incomingVideoCallService;
    }

    @Override
    public Object a(Object obj) {
        Notification notification = (Notification) obj;
        // 4 is the id of the foreground notification
        this.service.startForeground(4, notification);
        return n_2.a;
    }
}
