/*
 * Runnable that calls FcmNotificationService.Companion.runPending() when run; both static fields
 * refer to the same single instance.
 */
package app.util;

import com.quarinix.pushNotifications.FcmNotificationService;

public final class NotificationRunnable implements Runnable {
	public static final NotificationRunnable INSTANCE = new NotificationRunnable();
	public static final NotificationRunnable instance = INSTANCE;

	@Override
	public final void run() {
		FcmNotificationService.Companion.runPending();
	}
}
