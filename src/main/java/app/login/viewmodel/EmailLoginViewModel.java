package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import b.h.a.c.d.m.t.b_2;
import b.h.a.c.o.e;
import b.h.a.c.o.e0;
import b.h.a.c.o.h;
import b.h.d.q.f;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import n.o.s_2;

import u.r.c.j;

public final class EmailLoginViewModel extends LocationViewModel {

	public EmailLoginViewModel(Application app) {
		super(checkApplication(app));
	}

	private static Application checkApplication(Application application1) {
		if (application1 == null) {
			j.a("application");
			throw null;
		}
		return application1;
	}

	public final void signInWithEmail(String email, String password) {
		if (password == null) {
			j.a("password");
			throw null;
		}
		// A call made while a sign-in is already loading is ignored, so repeated taps cannot start
		// a second request.
		if (j.a(getLoading().a(), true)) {
			return;
		}
		// A null email returns quietly and leaves loading untouched, while a null password throws.
		// The password check comes first.
		if (email == null) {
			return;
		}

		// Loading is set before the task starts, so calls made in the meantime hit the early
		// return above.
		getLoading().b(true);

		AuthCredential credential = b_2.a(email, password);
		j.a(credential, "EmailAuthProvider.getCredential(email, password)");

		FirebaseUser user = ((b.d.c.a.a) null).b("FirebaseAuth.getInstance()");
		if (user != null) {
			h<AuthResult> task = user.a(credential);
			if (task != null) {
				e successListener = new e() {
					@Override
					public void a(Object result) {
						AuthResult authResult = (AuthResult) result;
						if (!user.B()) {
							user.J();
						}

						loginSucceeded.b(true);
					}
				};
				((e0) task).a(b.h.a.c.o.j.a, successListener);

				b.h.a.c.o.d failureListener = new b.h.a.c.o.d() {
					@Override
					public final void a(Exception it) {
						if (it == null) {
							j.a("it");
							throw null;
						}
						// Loading is cleared on failure so the user can try again.
						getLoading().b(false);
						// Failures of type f set needsVerification. All other failures post their
						// message to the status message.
						if (it instanceof f) {
							needsVerification.b(true);
						} else {
							getStatusMessage().b(it.getMessage());
						}
					}
				};
				((e0) task).a(b.h.a.c.o.j.a, failureListener);
			}
		}
	}

	public final s_2<Boolean> loginSucceeded = new s_2<>();
    public final s_2<Boolean> needsVerification = new s_2<>();


	/**
     * Provides a live data object for the [loginSucceeded] event.
     *
     * @return Live data object representing the [loginSucceeded] event.
     */

	public final LiveData<Boolean> getLoginSucceeded() {
		return this.loginSucceeded;
	}

    public final LiveData<Boolean> getNeedsVerification() {
		return this.needsVerification;
	}


}
