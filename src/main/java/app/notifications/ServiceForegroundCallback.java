package app.notifications;

import android.app.Notification;

import com.quarinix.pushNotifications.EventNotificationService;

import u.n_2;
import u.r.b.b_2;
import u.r.c.k;

public final class ServiceForegroundCallback extends k implements b_2 {
	public final EventNotificationService service;

	@Override
	public Object a(Object note){
		// Id 2 differs from the builder's default 3, so show() does not replace it.
		service.startForeground(2,(Notification)note);
		return n_2.a;
	}
	public ServiceForegroundCallback(EventNotificationService _service){
		super(1);
		service=_service;
	}
}
