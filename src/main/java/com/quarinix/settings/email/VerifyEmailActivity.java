/*
 * Asks Firebase to send a verification email to the signed-in user. onCreate prefills the email
 * field with the stored user's address and gives the continue button a ResendVerificationAction
 * holding this activity. The static sendVerification reads the field, saves the address in
 * preferences and starts the spinner. If a Firebase user is signed in, it sends the verification
 * with app-link settings and attaches success and failure listeners. The button's loading flag
 * doubles as the guard that keeps one request in flight at a time.
 */
package com.quarinix.settings.email;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.extensions.ViewExtensions;
import app.push.ResourceIds;
import app.location2.LocationViewModel;
import app.settings.verifyemail.ResendVerificationAction;
import app.settings.verifyemail.VerifyEmailFailureListener;
import app.settings.verifyemail.VerifyEmailSentSuccessListener;
import app.util.PrefsStore;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.base.BaseActivity;
import com.quarinix.widget.ButtonWithProgress;

import java.util.HashMap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyEmailActivity extends BaseActivity<LocationViewModel> {

	/**
	 * Id-to-view cache, created lazily by findCachedView.
	 */
	public HashMap viewCache;

	/**
	 * Static so listener classes holding the activity can trigger a send; it reads the email from
	 * the field each time rather than from stored state.
	 */
	public static final void sendVerification(VerifyEmailActivity activity) {
		EditText emailInput = (EditText)activity.findCachedView(ResourceIds.verifyEmailEt);
		Intrinsics.checkNotNullExpressionValue(emailInput, "verifyEmailEt");
		String email = ViewExtensions.getText(emailInput);
		// Returns without doing anything if the field is blank or the button is already loading,
		// so repeated taps while a request runs send nothing extra.
		if (!ViewExtensions.isBlank((CharSequence)email) && !((ButtonWithProgress)activity.findCachedView(ResourceIds.continueButton)).isLoading()) {
			((ButtonWithProgress)activity.findCachedView(ResourceIds.continueButton)).setLoading(true);
			FirebaseAuth auth = FirebaseAuth.getInstance();
			Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
			FirebaseUser user = auth.getCurrentUser();
			PrefsStore prefs = PrefsStore.INSTANCE;
			// A null email stops here with an exception before anything is saved or sent.
			if (email == null) {
				Intrinsics.checkNotNullParameter(email, "email");
				throw null;
			}
			// Saved before the signed-in check, so the address is stored even when no user is
			// signed in and nothing is sent.
			prefs.putString("last_verify_email", email, activity);
			if (user != null) {
				// The link opens the given URL, is handled inside the app and targets this
				// package; true asks for the app to be installed if missing, and null sets no
				// minimum version.
				ActionCodeSettings.Builder settingsBuilder = ActionCodeSettings.newBuilder();
				settingsBuilder.setUrl("https://app-links.example/verifyEmail");
				settingsBuilder.setHandleCodeInApp(true);
				settingsBuilder.setAndroidPackageName(activity.getPackageName(), true, null);
				ActionCodeSettings settings = settingsBuilder.build();
				Intrinsics.checkNotNullExpressionValue(settings, "ActionCodeSettings.newBu\u2026umVersion */)\n\t\t\t.build()");
				Task<Void> task = user.sendEmailVerification(settings);
				if (task != null) {
					VerifyEmailSentSuccessListener successListener = new VerifyEmailSentSuccessListener<>(activity, email);
					Task<Void> taskImpl = task;
					// Both listeners run on the main thread so they can touch views; the success
					// listener also gets the email that was saved.
					taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
					VerifyEmailFailureListener failureListener = new VerifyEmailFailureListener(activity);
					taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
				}
			} else {
				// Nothing was sent, so the spinner started above is stopped again.
				((ButtonWithProgress)activity.findCachedView(ResourceIds.continueButton)).setLoading(false);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_verify_email);
		ButterKnife.bind(this);
		// The toolbar becomes the action bar with an up arrow and an empty title; each step is
		// skipped if no action bar is set.
		this.setSupportActionBar((Toolbar)this.findCachedView(ResourceIds.verifyEmailToolbar));
		ActionBar supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}

		supportActionBar = this.getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle("");
		}

		// Falls back to an empty string when no user is stored or the user has no email, so the
		// field is always given a non-null value.
		User user = PrefsStore.INSTANCE.getUser(this);
		String email;
		if (user != null) {
			email = user.getEmail();
		} else {
			email = null;
		}

		if (email == null) {
			email = "";
		}

		((EditText)findCachedView(ResourceIds.verifyEmailEt)).setText(email);
		((ButtonWithProgress)this.findCachedView(ResourceIds.continueButton)).setClickListener(new ResendVerificationAction(this));
	}

	@Override
	public LocationViewModel createViewModel() {
		ViewModel viewModel = (new ViewModelProvider(this)).get(LocationViewModel.class);
		Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026aseViewModel::class.java)");
		return (LocationViewModel)viewModel;
	}

	// Looks a view up by id once and keeps it for later calls.
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}
}
