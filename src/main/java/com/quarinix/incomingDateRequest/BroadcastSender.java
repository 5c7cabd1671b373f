/*
 * Sends a given intent, when run, as an ordered broadcast limited to this app's own package.
 */
package com.quarinix.incomingDateRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class BroadcastSender implements Runnable {
	public final Context context;
	public final Intent intent;

	public BroadcastSender(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		if (context != null) {
			intent.setPackage(context.getPackageName());
			// The starting code RESULT_OK is what DateRequestReceiver, the final result receiver,
			// checks before it starts the call service. A null context sends nothing.
			context.sendOrderedBroadcast(
					intent,
					null,
					new DateRequestReceiver(),
					null,
					Activity.RESULT_OK,
					null,
					null
			);
		}
	}
}
