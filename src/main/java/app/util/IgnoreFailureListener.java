/*
 * Shared OnFailureListener that discards the exception, for tasks whose failure needs no handling;
 * callers use the static instance.
 */
package app.util;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
	public static final IgnoreFailureListener instance = new IgnoreFailureListener();

	@Override
	public final void onFailure(Exception it) {
		// Nothing to do on failure.
	}
}
