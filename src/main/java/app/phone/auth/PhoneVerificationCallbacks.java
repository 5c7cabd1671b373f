/*
 * Receives Firebase phone-verification events for the requests that submitPhoneNumber emits and
 * feeds them back into the shared PhoneAuthViewModel. onCodeSent ends the submitting state and
 * stores the verificationId that verifyCode needs later. onVerificationCompleted signs in directly
 * with a credential Firebase supplied, then runs the same account lookup as verifyCode.
 * onVerificationFailed clears submitting and passes the error to handleAuthError, while the
 * auto-retrieval timeout is only logged.
 */
package app.phone.auth;

import app.log.Logger;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import com.google.firebase.FirebaseException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
	public final PhoneAuthViewModel viewModel;

	@Override
	public void onCodeAutoRetrievalTimeOut(String verificationId) {
		if (verificationId == null) {
			Intrinsics.checkNotNullParameter(verificationId, "verificationId");
			throw null;
		}
		super.onCodeAutoRetrievalTimeOut(verificationId);

		Logger.logEvent("onCodeAutoRetrievalTimeOut()", new String[0]);
	}

	@Override
	public void onVerificationCompleted(PhoneAuthCredential credential) {
		if (credential == null) {
			Intrinsics.checkNotNullParameter(credential, "credential");
			throw null;
		}
		Logger.logMessage("onVerificationCompleted()");
		// Set first so that a manual verifyCode call during this sign-in is ignored; a sign-in
		// failure or the lookup result clears it.
		viewModel.isVerifying.setValue(true);

		final class FetchUserCallback extends Lambda implements Function0 {
			@Override
			public Object invoke() {
				PhoneAuthViewModel.fetchUserByPhone(viewModel);
				return Unit.INSTANCE;
			}

			public FetchUserCallback() {
				super(0);
			}
		}

		viewModel.signInWithCredential(credential, new FetchUserCallback());
	}

	@Override
	public void onVerificationFailed(FirebaseException exception) {
		if (exception == null) {
			Intrinsics.checkNotNullParameter(exception, "e");
			throw null;
		}
		Logger.logEvent(new StringBuilder("onVerificationFailed() ").append(
				exception.getMessage()).toString(), new String[0]);
		// Cleared here because handleAuthError resets phoneSubmitting only for invalid-credential
		// errors.
		viewModel.phoneSubmitting.setValue(false);
		viewModel.handleAuthError(exception);
	}

	@Override
	public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
		if (verificationId == null) {
			Intrinsics.checkNotNullParameter(verificationId, "verificationId");
			throw null;
		}
		if (token == null) {
			Intrinsics.checkNotNullParameter(token, "token");
			throw null;
		}
		Logger.logMessage("onCodeSent()");
		// The resend token is not kept; a resend goes through submitPhoneNumber again and starts a
		// new request.
		viewModel.phoneSubmitting.setValue(false);
		viewModel.sendingCode.setValue(true);
		viewModel.verificationId = verificationId;
	}

	public PhoneVerificationCallbacks(PhoneAuthViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
