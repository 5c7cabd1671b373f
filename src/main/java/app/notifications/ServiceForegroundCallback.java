/*
 * Callback that makes EventNotificationService a foreground service, showing the notification it
 * receives under id 2 while the service runs.
 */
package app.notifications;

import android.app.Notification;

import com.quarinix.pushNotifications.EventNotificationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceForegroundCallback extends Lambda implements Function1 {
	public final EventNotificationService service;

	@Override
	public Object invoke(Object note){
		service.startForeground(2,(Notification)note);
		return Unit.INSTANCE;
	}
	public ServiceForegroundCallback(EventNotificationService _service){
		super(1);
		service=_service;
	}
}
