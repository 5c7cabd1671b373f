/*
 * Handles the result of looking up a pending dynamic link. With no link, the activity goes to the
 * start screen. If the link's query has mode=verifyEmail and a non-empty oobCode, that code is
 * applied through FirebaseAuth. EmailVerifiedListener and EmailVerifyFailureListener handle the
 * outcome of that call and reach the activity through this handler's public field.
 */
package app.auth.verify;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import app.extensions.ViewExtensions;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.quarinix.entryPoint.EntryPointActivity;

public final class EmailLinkHandler<TResult> implements OnSuccessListener<PendingDynamicLinkData> {
	public final EntryPointActivity activity;

	public EmailLinkHandler(EntryPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PendingDynamicLinkData link) {
		if (link == null) {
			EntryPointActivity.goToStartScreen(this.activity);
		} else {
			FirebaseAuth mAuth = FirebaseAuth.getInstance();
			Uri modeUri = link.getLink();
			String mode = modeUri != null ? modeUri.getQueryParameter("mode") : null;
			Uri codeUri = link.getLink();
			String code;
			if (codeUri != null) {
				code = codeUri.getQueryParameter("oobCode");
			} else {
				code = null;
			}
			// Both conditions must hold: "?mode=verifyEmail&oobCode=abc" applies "abc", while the
			// same link with an empty oobCode makes no call.
			if ("verifyEmail".equals(mode) && !ViewExtensions.isNullOrEmpty(code)) {
				Task<Void> task = mAuth.applyActionCode(code);
				task.addOnSuccessListener(new EmailVerifiedListener<>(this));
				task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new EmailVerifyFailureListener(this));
			}
		}
	}
}
