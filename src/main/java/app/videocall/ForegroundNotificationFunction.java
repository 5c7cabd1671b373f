/*
 * Kotlin function that takes a built notification and moves the incoming call service to the
 * foreground with it, returning Unit.
 */
package app.videocall;

import android.app.Notification;

import com.quarinix.incomingDateRequest.IncomingVideoCallService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForegroundNotificationFunction extends Lambda implements Function1 {
    public final IncomingVideoCallService service;

    public ForegroundNotificationFunction(IncomingVideoCallService incomingVideoCallService) {
        super(1);
        this.service = incomingVideoCallService;
    }

    @Override
    public Object invoke(Object obj) {
        Notification notification = (Notification) obj;
        // 4 is the id of the foreground notification
        this.service.startForeground(4, notification);
        return Unit.INSTANCE;
    }
}
