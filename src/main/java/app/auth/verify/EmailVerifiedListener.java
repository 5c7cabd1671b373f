/*
 * Runs once the email action code has been applied and sends the handler's activity to the home
 * screen through EntryPointActivity.goToHomeAfterVerify.
 */
package app.auth.verify;

import com.google.android.gms.tasks.OnSuccessListener;
import com.quarinix.entryPoint.EntryPointActivity;

public final class EmailVerifiedListener<TResult> implements OnSuccessListener<Void> {
	public final EmailLinkHandler handler;

	public EmailVerifiedListener(EmailLinkHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(Void aVoid) {
		EntryPointActivity.goToHomeAfterVerify(this.handler.activity);
	}
}
