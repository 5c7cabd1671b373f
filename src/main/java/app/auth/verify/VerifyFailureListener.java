/*
 * On any task failure, ignores the exception and sends the held activity to the start screen;
 * unlike EmailVerifyFailureListener it shows no message.
 */
package app.auth.verify;

import com.google.android.gms.tasks.OnFailureListener;
import com.quarinix.entryPoint.EntryPointActivity;

public final class VerifyFailureListener implements OnFailureListener {
	public final EntryPointActivity activity;

	public VerifyFailureListener(EntryPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		EntryPointActivity.goToStartScreen(this.activity);
	}
}
