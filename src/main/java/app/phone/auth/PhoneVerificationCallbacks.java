package app.phone.auth;

import app.log.Logger;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import u.n_2;
import u.r.c.j;
import u.r.c.k;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.a {
	public final PhoneAuthViewModel viewModel;

	@Override
	public void a(String verificationId) {
		if (verificationId == null) {
			j.a("verificationId");
			throw null;
		}
		super.a(verificationId);

		Logger.logEvent("onCodeAutoRetrievalTimeOut()", new String[0]);
	}

	@Override
	public void a(PhoneAuthCredential credential) {
		if (credential == null) {
			j.a("credential");
			throw null;
		}
		Logger.logMessage("onVerificationCompleted()");
		viewModel.isVerifying.b(true);

		final class FetchUserCallback extends k implements u.r.b.a {
			@Override
			public Object invoke() {
				PhoneAuthViewModel.fetchUserByPhone(viewModel);
				return n_2.a;
			}

			public FetchUserCallback() {
				super(0);
			}
		}

		viewModel.signInWithCredential(credential, new FetchUserCallback());
	}

	@Override
	public void a(b.h.d.j exception) {
		if (exception == null) {
			j.a("e");
			throw null;
		}
		Logger.logEvent(b.d.c.a.a.a("onVerificationFailed() ").append(
				exception.getMessage()).toString(), new String[0]);
		// Clears phoneSubmitting so submitPhoneNumber accepts a new attempt.
		viewModel.phoneSubmitting.b(false);
		viewModel.handleAuthError(exception);
	}

	@Override
	public void a(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
		if (verificationId == null) {
			j.a("verificationId");
			throw null;
		}
		if (token == null) {
			j.a("token");
			throw null;
		}
		Logger.logMessage("onCodeSent()");
		viewModel.phoneSubmitting.b(false);
		viewModel.sendingCode.b(true);
		// Stored for verifyCode, which builds the credential from this id and the typed code.
		viewModel.verificationId = verificationId;
	}

	public PhoneVerificationCallbacks(PhoneAuthViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
