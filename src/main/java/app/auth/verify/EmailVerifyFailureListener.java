/*
 * Runs when applying the email action code fails. For any exception it shows a "Link is expired"
 * toast and returns the handler's activity to the start screen.
 */
package app.auth.verify;

import com.google.android.gms.tasks.OnFailureListener;
import app.extensions.ViewExtensions;
import com.quarinix.entryPoint.EntryPointActivity;

public final class EmailVerifyFailureListener implements OnFailureListener {
	public final EmailLinkHandler handler;

	public EmailVerifyFailureListener(EmailLinkHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onFailure(Exception exception) {
		ViewExtensions.showToast(this.handler.activity, "Link is expired");
		EntryPointActivity.goToStartScreen(this.handler.activity);
	}
}
