/*
 * A Runnable that stops IncomingVideoCallService with its context; IncomingCallReceiver posts it
 * to the main looper.
 */
package com.quarinix.incomingDateRequest;

import android.content.Context;

public final class ServiceStopper implements Runnable {
	public final Context context;

	public ServiceStopper(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		IncomingVideoCallService.Companion.stop(context);
	}
}
