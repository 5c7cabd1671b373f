/*
 * Links an email and password credential to the signed-in Firebase user and reports the outcome
 * through LiveData. signInWithEmail guards against reentry with the inherited loading flag and
 * sets it. It then attaches main-thread listeners to the link task. On success it sends a
 * verification email if needed and sets loginSucceeded. On failure it clears loading and sets
 * either needsVerification or the status message. With no current user, it only clears loading
 * again.
 */
package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.TaskExecutors;

import com.google.firebase.auth.FirebaseAuth;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

public final class EmailLoginViewModel extends LocationViewModel {

	public EmailLoginViewModel(Application app) {
		super(checkApplication(app));
	}

	private static Application checkApplication(Application application1) {
		if (application1 == null) {
			Intrinsics.checkNotNullParameter(application1, "application");
			throw null;
		}
		return application1;
	}

	public final void signInWithEmail(String email, String password) {
		if (password == null) {
			Intrinsics.checkNotNullParameter(password, "password");
			throw null;
		}
		// A call made while loading is already true returns at once, so a second tap cannot start
		// a second link.
		if (Intrinsics.areEqual(getLoading().getValue(), true)) {
			return;
		}
		// A null email is dropped silently, unlike a null password, which throws; loading has not
		// been set yet.
		if (email == null) {
			return;
		}

		// Set before any Firebase call, so a repeat call made meanwhile hits the guard above.
		getLoading().setValue(true);

		AuthCredential credential = EmailAuthProvider.getCredential(email, password);
		Intrinsics.checkNotNullExpressionValue(credential, "EmailAuthProvider.getCredential(email, password)");

		// Only an already signed-in user is linked; no new sign-in is started here.
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user != null) {
			Task<AuthResult> task = user.linkWithCredential(credential);
			if (task != null) {
				OnSuccessListener successListener = new OnSuccessListener() {
					@Override
					public void onSuccess(Object result) {
						AuthResult authResult = (AuthResult) result;
						// A verification email goes out only for an address not yet verified, and
						// its own result is not observed.
						if (!user.isEmailVerified()) {
							user.sendEmailVerification();
						}

						loginSucceeded.setValue(true);
					}
				};
				// Both listeners run on the main thread, which LiveData.setValue requires.
				task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);

				OnFailureListener failureListener = new OnFailureListener() {
					@Override
					public final void onFailure(Exception it) {
						if (it == null) {
							Intrinsics.checkNotNullParameter(it, "it");
							throw null;
						}
						// Cleared first, so observers of either failure branch already see loading
						// as false.
						getLoading().setValue(false);
						// Recent-login-required failures set needsVerification. All other
						// failures post their message to the status message.
						if (it instanceof FirebaseAuthRecentLoginRequiredException) {
							needsVerification.setValue(true);
						} else {
							getStatusMessage().setValue(it.getMessage());
						}
					}
				};
				task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
			}
		} else {
			// With no signed-in user, loading is reset and nothing else is published, so observers
			// get no message.
			getLoading().setValue(false);
		}
	}

	/**
	 * Set to true only by a successful link and never reset in this class.
	 */
	public final MutableLiveData<Boolean> loginSucceeded = new MutableLiveData<>();
    /**
     * Set to true only when linking fails with a recent-login-required error.
     */
    public final MutableLiveData<Boolean> needsVerification = new MutableLiveData<>();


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
